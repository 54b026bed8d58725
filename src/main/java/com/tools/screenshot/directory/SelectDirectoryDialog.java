/*
 * A dialog in which the user browses directories, starting at the parent of the current image
 * directory, and picks or creates one. listDirectory stores the shown directory as the
 * RecyclerView's tag, and the back, add-folder and create buttons read it from there. The calls
 * must run in order: onCreateDialog keeps the dialog, onViewCreated finds the views, and
 * onActivityCreated sets the layout manager and lists the first directory, because listDirectory
 * uses the dialog and the views. The bottom menu swaps between the button row and a new-folder
 * name row with enter and exit animations.
 */
package com.tools.screenshot.directory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.files.ToastUtils;
import com.tools.screenshot.files.ScreenshotHelper;

import java.io.File;
import java.io.FileFilter;

public class SelectDirectoryDialog extends DialogFragment implements View.OnClickListener, FileFilter {

    /**
     * Package-private so DirectoryAdapter can report a selection; it may be null, in which case no
     * one is told.
     */
    OnDirectorySelectedListener listener;
    private RecyclerView recyclerView;
    private DirectoryAdapter adapter;
    private TextView emptyMessageView;
    private CardView bottomMenu;
    private ImageButton addFolderButton, backButton, cancelButton,
            doneDirButton, cancelDirButton;
    private EditText dirNameInput;
    private LinearLayout menuButtonsLayout, menuDirLayout;

    /**
     * The first file system root, listed when the image directory has no parent; on Unix-like
     * systems this is "/".
     */
    private static final File rootDirectory = File.listRoots()[0];

    /**
     * Kept from onCreateDialog so listDirectory can change the title.
     */
    private Dialog dialog;

    /**
     * animate the layout to show menu buttons
     */
    private void showMenuButtons(){
        // Does nothing when detached, because the animations load from the activity.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        Animation animation;
        // enter
        animation = AnimationUtils.loadAnimation(activity, R.anim.enter);
        menuButtonsLayout.setVisibility(View.VISIBLE);
        menuButtonsLayout.startAnimation(animation);

        // exit
        animation = AnimationUtils.loadAnimation(activity, R.anim.exit);
        menuDirLayout.setVisibility(View.GONE);
        menuDirLayout.startAnimation(animation);
    }

    /**
     * animate the layout to show new folder menu
     */
    private void showNewFolderMenu(){
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        Animation animation;
        // exit
        animation = AnimationUtils.loadAnimation(activity, R.anim.exit);
        menuButtonsLayout.setVisibility(View.GONE);
        menuButtonsLayout.startAnimation(animation);

        // enter
        animation = AnimationUtils.loadAnimation(activity, R.anim.enter);
        menuDirLayout.setVisibility(View.VISIBLE);
        menuDirLayout.startAnimation(animation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_select_directory, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuButtonsLayout = (LinearLayout) view.findViewById(R.id.ll_menu_buttons);
        menuDirLayout = (LinearLayout) view.findViewById(R.id.ll_menu_dir);

        addFolderButton = (ImageButton) view.findViewById(R.id.ib_add_folder);
        addFolderButton.setOnClickListener(this);

        backButton = (ImageButton) view.findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        cancelButton = (ImageButton) view.findViewById(R.id.ib_cancel);
        cancelButton.setOnClickListener(this);

        cancelDirButton = (ImageButton) view.findViewById(R.id.ib_cancel_dir);
        cancelDirButton.setOnClickListener(this);

        doneDirButton = (ImageButton) view.findViewById(R.id.ib_done_dir);
        doneDirButton.setOnClickListener(this);

        dirNameInput = (EditText) view.findViewById(R.id.et_dir_name);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        bottomMenu = (CardView) view.findViewById(R.id.ll_bottom_menu);
        emptyMessageView = (TextView) view.findViewById(R.id.tv_empty_msg);
    }

    public void setListener(OnDirectorySelectedListener listener) {
        this.listener = listener;
    }

    public void listDirectory(File dir) {
        // A null, missing or non-directory argument is ignored, leaving the current listing and
        // tag unchanged.
        if (dir == null || !dir.exists()) {
            return;
        }

        if (!dir.isDirectory()) {
            return;
        }

        Context context = getActivity();
        if (context == null)
            return;

        // The filter is accept below, so only directories that aren't hidden are listed.
        File[] files = dir.listFiles(this);

        if (files == null || files.length == 0) {
            // In the else branch adapter is null, so the list is left without an adapter and shows
            // no rows.
            if (adapter != null)
                adapter.clearDirectories();
            else
                recyclerView.setAdapter(adapter);

            dialog.setTitle(context.getString(R.string.no_folders_found));
            emptyMessageView.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.setDirectories(files);
            } else {
                adapter = new DirectoryAdapter(this, files);
                recyclerView.setAdapter(adapter);
            }
            dialog.setTitle(context.getString(R.string.select));
            emptyMessageView.setVisibility(View.GONE);
        }

        // The tag is set even when the listing is empty, so back and add-folder act on this
        // directory.
        recyclerView.setTag(dir);
    }


    @Override
    public boolean accept(File file) {
        return file.isDirectory() && !file.isHidden();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(com.tools.screenshot.R.string.select);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        int accentColor = ThemeUtils.getCurrentColor(activity);
        bottomMenu.setCardBackgroundColor(accentColor);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Example: an image directory of /a/b/c starts the listing at /a/b; with no parent it
        // falls back to the root.
        File dir = rootDirectory;

        File imageDir = new File(ScreenshotHelper.getImageDirectory(activity));
        File parent = imageDir.getParentFile();
        if (parent != null)
            dir = parent;

        listDirectory(dir);
    }

    @Override
    public void onClick(View view) {
        Context context = getActivity();

        if (context == null)
            return;

        int resId = view.getId();

        if (resId == R.id.ib_cancel) {
            dismiss();
        } else if (resId == R.id.ib_back) {
            // At the root getParentFile returns null, which listDirectory ignores, so back does
            // nothing there.
            File curr = (File) recyclerView.getTag();
            listDirectory(curr.getParentFile());
        } else if (resId == R.id.ib_add_folder) {
            File curr = (File) recyclerView.getTag();
            // The name row opens only if the current directory is writable; otherwise an error
            // toast shows.
            if (curr.canWrite())
                showNewFolderMenu();
            else
                Toast.makeText(context,
                        context.getString(R.string.error) + ": " + context.getString(R.string.no_write_access),
                        Toast.LENGTH_SHORT).show();
        } else if (resId == R.id.ib_cancel_dir) {
            showMenuButtons();
        } else if (resId == R.id.ib_done_dir) {
            File newDir;
            File curr = (File) recyclerView.getTag();
            String dirName = dirNameInput.getText().toString();

            // An empty name does nothing and the name row stays open.
            if (dirName == null || dirName.isEmpty()) {
                return;
            }

            // The name is appended as typed, so a name containing a separator creates nested
            // folders through mkdirs.
            String newDirPath = curr.getAbsolutePath() + File.separatorChar + dirName;
            newDir = new File(newDirPath);

            // mkdirs returns false if the folder already exists, so an existing name shows the
            // failure toast.
            boolean status = newDir.mkdirs();
            if (status) {
                // The directory is listed again so the new folder shows up, and then the button
                // row returns.
                listDirectory(curr);
                ToastUtils.show(context, getString(R.string.saved_successfully));
                showMenuButtons();
            } else {
                ToastUtils.show(context, getString(R.string.failed_to_save));
            }
        }
    }

}
