/*
 * Binds each path to a row that shows the file's name, its formatted size and its modified time. A
 * tap first asks the shared PdfCompressor whether the file is encrypted. An encrypted file goes to
 * PasswordPrompt together with the same compressor. Any other file is posted as a SelectFileEvent
 * on the default EventBus, and the activity then finishes.
 */
package app.records.ui;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridarel.compress.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import app.dialog.PasswordPrompt;
import app.event.SelectFileEvent;
import app.util.FileDateFormat;
import app.util.PdfCompressor;

/**
 * Lists PDF paths; a tap hands the file to the Home tab, asking a locked file's password first.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    public final Activity activity;
    /**
     * The caller's list is kept, not copied, so code that changes it must notify this adapter.
     */
    public final ArrayList<String> paths;
    public final PdfCompressor compressor;

    public FileListAdapter(Context context, ArrayList<String> paths) {
        // The cast means the context must be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.paths = paths;
        this.compressor = new PdfCompressor(activity);
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        String path = paths.get(position);
        File file = new File(path);
        holder.fileNameView.setText(file.getName());
        // File.length() returns 0 for a missing file, so a path whose file is gone shows zero
        // bytes instead of failing.
        holder.fileSizeView.setText(Formatter.formatFileSize(activity, file.length()));
        holder.timeView.setText(FileDateFormat.formatModifiedTime(file));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (compressor.isEncrypted(path)) {
                    PasswordPrompt.showPasswordDialog(activity, path, compressor, 1);
                } else {
                    EventBus.getDefault().post(new SelectFileEvent(path));
                    // Closing right after the post returns to the screen below. Subscribers
                    // registered on the default bus receive the event.
                    activity.finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView fileNameView;
        public final TextView fileSizeView;
        public final TextView timeView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.fileNameTv);
            fileSizeView = itemView.findViewById(R.id.fileSizeTv);
            timeView = itemView.findViewById(R.id.timeTv);
        }
    }
}
