// Stand-in for the support library's NotificationCompat: its Builder under the real names, the
// same builder as bg.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static class Builder extends bg {
        public Builder(Context context) {
            super(context);
        }

        public Builder setSmallIcon(int icon) {
            a(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            a(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            a(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            b(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            a(intent);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            c(ticker);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            a(icon, title, intent);
            return this;
        }

        public Notification build() {
            return a();
        }
    }
}
