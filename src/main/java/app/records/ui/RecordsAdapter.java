/*
 * Binds a list of RecordItem entries to rows. Each row shows a file's name, size and modified
 * time, plus a lock mark when the lock manager reports the file as encrypted. In default mode a
 * row offers a more button whose popup shares, deletes, locks or opens the file. In edit mode a
 * checkbox replaces that button, and the ticks are kept in checkedStates under each record's key,
 * so they survive row recycling. Opening goes through openFile: an encrypted file gets a password
 * prompt, and any other file is passed to ViewPDFActivity.
 */
package app.records.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PasswordDialog;
import app.dialog.PasswordPrompt;
import app.dialog.RecordMoreMenu;
import app.data.RecordItem;
import app.util.AppStoreUtil;
import app.util.FileDateFormat;
import app.util.PdfCompressor;
import app.util.PermissionHelper;

import com.bridarel.compress.R;
import com.bridarel.compress.ui.ViewPDFActivity;
import com.bridarel.compress.views.MarqueeTextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.RecordViewHolder> {
    /**
     * One instance, built from the activity, serves every encryption check and lock request made
     * by this adapter.
     */
    public final PdfCompressor lockManager;
    /**
     * Taken from fragment.getActivity(), so the fragment must be attached when the adapter is
     * built; every toast, dialog and resource lookup here depends on it.
     */
    public Activity activity;
    public List<RecordItem> records;
    public RecordMoreMenu popup;
    /**
     * Only 0 and 1 change row visibility; any other value leaves the checkbox and more button as a
     * recycled row last had them.
     */
    public int mode;//0-default 1-edit
    /**
     * A key with no entry counts as unchecked. setMode never clears the map, so ticks persist
     * across mode switches until a caller resets them.
     */
    public Map<String, Boolean> checkedStates = new HashMap<>();

    public RecordsAdapter(Fragment fragment, List<RecordItem> records) {
        this.activity = fragment.getActivity();
        this.records = records;
        this.mode = 0;
        lockManager = new PdfCompressor(this.activity);
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the adapter's
     * selection directly.
     */
    public Map<String, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.records_file_item, parent, false);
        return new RecordViewHolder(view);
    }

    public final void promptLock(String path, int position) {
        // When a password is entered, the file is encrypted in place and the row at the bound
        // position is refreshed.
        PasswordDialog passwordDialog = new PasswordDialog(activity, 0);
        passwordDialog.setPasswordListener(new PasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String pwd) {
                // The success toast is shown only when encryptPdf reports that the file was locked.
                boolean locked = lockManager.encryptPdf(path, pwd);
                // Rebinding re-runs isEncrypted in onBindViewHolder, which is how a successful
                // lock makes the lock mark appear.
                notifyItemChanged(position);
                Toast.makeText(activity, activity.getString(locked ? R.string.lock_suc : R.string.lock_fail), Toast.LENGTH_SHORT)
                        .show();
            }
        });
        passwordDialog.show();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        RecordItem recordItem = records.get(position);
        // A null entry skips binding, so the holder keeps whatever it showed before.
        if (recordItem == null) return;
        if (mode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
        } else if (mode == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        // The null check comes first because unboxing a missing Boolean would throw; a key never
        // toggled binds as unchecked.
        if (checkedStates.get(recordItem.getKey()) != null &&
                checkedStates.get(recordItem.getKey())) holder.checkBox.setChecked(true);
        else holder.checkBox.setChecked(false);

        // For a missing file, File.length() returns 0, so the size still formats; the time text
        // set next is then replaced in the else branch.
        File file = new File(recordItem.getPath());
        holder.fileNameView.setText(file.getName());
        holder.fileSizeView.setText(Formatter.formatFileSize(this.activity, file.length()));
        holder.timeView.setText(FileDateFormat.formatModifiedTime(file));
        // Checked before the existence test, but its result is only shown when the file exists.
        boolean isLocked = lockManager.isEncrypted(recordItem.getPath());
        // 检查文件是否存在
        if (file.exists()) {
            if (isLocked) holder.lockMark.setVisibility(View.VISIBLE);// 显示锁定图标
            else holder.lockMark.setVisibility(View.GONE);// 隐藏锁定图标
            holder.timeView.setText(FileDateFormat.formatModifiedTime(file));
            holder.timeView.setTextColor(this.activity.getResources().getColor(R.color.txt_title));
        } else {
            holder.lockMark.setVisibility(View.GONE);
            holder.timeView.setText(this.activity.getString(R.string.file_no_exist));
            holder.timeView.setTextColor(this.activity.getResources().getColor(R.color.red));
        }
        // Listeners are reattached on every bind because holders are recycled across records.
        // setChecked above does not fire this click listener, so binding writes nothing to the
        // map.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs after the click has toggled the box, so the stored value matches what the
                // user now sees.
                checkedStates.put(recordItem.getKey(), holder.checkBox.isChecked());
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(holder.moreButton, recordItem, position);
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Existence is tested again at click time, since the file may have been removed
                // after the row was bound.
                if (file.exists()) {
                    openFile(recordItem.getPath());
                } else {
                    Toast.makeText(activity, activity.getString(R.string.file_no_exist), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Only the positive button acts; the cancel button has a null listener, so it just closes the
     * dialog.
     */
    public final void showDeleteDialog(Activity activity, RecordItem recordItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.sure_delete));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppStoreUtil.deleteRecord(recordItem);
            }
        });
        builder.show();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public final void openFile(String path) {
        // Encrypted files go to the password prompt with the same lock manager; all other files
        // open directly in the viewer.
        if (lockManager.isEncrypted(path)) {
            PasswordPrompt.showPasswordDialog(this.activity, path, lockManager, 0);
        } else {
            Intent intent = new Intent(this.activity, ViewPDFActivity.class);
            Bundle bundle = new Bundle();
            // The viewer receives the file location only through this "path" extra.
            bundle.putString("path", path);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }

    /**
     * A new popup is built on each call and replaces the popup field, so each listener below
     * dismisses the menu that is currently showing.
     */
    public final void showMoreMenu(ImageView targetView, RecordItem recordItem, int position) {
        this.popup = new RecordMoreMenu(this.activity, recordItem);
        this.popup.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(recordItem.getPath());
                if (file.exists()) {
                    AppStoreUtil.shareFile(activity, recordItem.getPath());
                } else {
                    Toast.makeText(activity, activity.getString(R.string.file_no_exist), Toast.LENGTH_SHORT).show();
                }
                popup.dismiss();
            }
        });
        this.popup.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission the tap only closes the menu, and no confirmation
                // dialog appears.
                if (activity != null && PermissionHelper.hasStoragePermission(activity)) {
                    showDeleteDialog(activity, recordItem);
                }
                popup.dismiss();
            }
        });
        this.popup.setOnLockClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; promptLock uses it to refresh that
                // row once locking finishes.
                promptLock(recordItem.getPath(), position);
                popup.dismiss();
            }
        });
        this.popup.setOnOpenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(recordItem.getPath());
                if (file.exists()) {
                    openFile(recordItem.getPath());
                } else {
                    Toast.makeText(activity, activity.getString(R.string.file_no_exist), Toast.LENGTH_SHORT).show();
                }
                popup.dismiss();
            }
        });
        // Anchored to the tapped more button, so the menu opens beside that row.
        this.popup.toggle(targetView);
    }

    /**
     * Writes an entry for every record key but does not notify the adapter, so the visible boxes
     * change only after the caller triggers a rebind.
     */
    public void setAllChecked(boolean checked) {
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                checkedStates.put(records.get(i).getKey(), checked);
            }
        }
    }

    /**
     * Like setAllChecked, this only stores the value; rows switch between checkbox and more button
     * when they are next bound.
     */
    public void setMode(int value) {
        this.mode = value;
    }

    /**
     * Looks up each row view once per inflated layout, so later binds reuse these references
     * instead of searching the view tree again.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView lockMark;
        public AppCompatCheckBox checkBox;
        public ImageView moreButton;
        public LinearLayout rootLayout;
        public TextView timeView;
        public TextView fileSizeView;
        public MarqueeTextView fileNameView;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLl);
            fileNameView = itemView.findViewById(R.id.fileNameTv);
            timeView = itemView.findViewById(R.id.timeTv);
            fileSizeView = itemView.findViewById(R.id.fileSizeTv);
            moreButton = itemView.findViewById(R.id.moreIv);
            lockMark = itemView.findViewById(R.id.lockMarkIv);
            checkBox = itemView.findViewById(R.id.delCb);
        }
    }
}
