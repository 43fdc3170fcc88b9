/*
 * Compresses one picked file into the app's save directory and records the result. The select
 * button opens SelectFileActivity, and the chosen path comes back as a SelectFileEvent that fills
 * in a default name and rate and enables the compress button. Compress checks the form and hands
 * selectedPath, an output path and a quality value to PdfCompressor. PdfCompressor reports back
 * through the CompressListener methods showLoading and onCompressFinished. A successful output
 * that exists on disk is stored in RecordDatabase, announced with RecordAddedEvent and shown in a
 * result dialog, and dismissing that dialog leads to a rating prompt or an interstitial ad.
 */
package app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.snackbar.Snackbar;
import com.bridarel.compress.R;
import com.bridarel.compress.model.UserModel;
import com.bridarel.compress.ui.SelectFileActivity;

import app.dialog.CompressSuccessDialog;
import app.dialog.CompressingDialog;
import app.dialog.RatingDialog;
import app.util.FileNameUtils;
import app.util.Logger;
import app.util.Md5Util;
import app.util.PdfCompressor;
import app.util.StorageDir;

import java.io.File;

import app.ads.AdManager;
import app.ads.InterstitialAdManager;

import app.base.BaseFragment;

import app.data.RecordDatabase;
import app.data.RecordItem;

import app.event.RecordAddedEvent;
import app.event.SelectFileEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listener.CompressListener;

public class UrlCompressFragment extends BaseFragment implements CompressListener, View.OnClickListener
{
    public View rootView;
    public FrameLayout adsLayout;
    public AppCompatEditText fileNameEdit;
    public AppCompatEditText compressionEdit;
    public LinearLayout selectFileLayout;
    public LinearLayout compressLayout;
    /**
     * Path of the picked source file. It is empty until a SelectFileEvent arrives and is reset to
     * empty after a successful run.
     */
    public String selectedPath = "";
    public PdfCompressor compressor;
    public CompressingDialog loadingDialog;
    public RatingDialog ratingDialog;
    public CompressSuccessDialog resultDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_url, container, false);
        compressor = new PdfCompressor(getActivity());
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AdManager.getInstance().destroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadAds();
    }

    public final void bindViews()
    {
        selectFileLayout = rootView.findViewById(R.id.selectFileLl);
        fileNameEdit = rootView.findViewById(R.id.fileNameET);
        compressionEdit = rootView.findViewById(R.id.compressionET);
        compressLayout = rootView.findViewById(R.id.compressLl);
        // The compress button starts disabled and only a SelectFileEvent enables it, so
        // startCompression cannot be reached before a file is picked.
        compressLayout.setEnabled(false);
        adsLayout = rootView.findViewById(R.id.fl_ads);
    }

    public final void loadAds()
    {
        AdManager.getInstance().loadAd(getActivity(), adsLayout);
    }

    public final void showInterstitialAd()
    {
        if (!isAdded()) return;
        // LOLLIPOP_MR1 is API 22, so the rating prompt needs API 23 or newer. When the prompt
        // shows, the interstitial waits until onRated; otherwise it shows right away.
        if (UserModel.getIntance().isShowRatedDialog() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            ratingDialog = new RatingDialog(getActivity());
            ratingDialog.setRatingListener(new RatingDialog.OnRatingListener()
            {
                @Override
                public void onRated()
                {
                    InterstitialAdManager.getInstance().show(getActivity());
                }
            });
            ratingDialog.show();
        }
        else
        {
            InterstitialAdManager.getInstance().show(getActivity());
        }
    }

    public final void startCompression()
    {
        String fileName = fileNameEdit.getText().toString().trim();
        // A name that is empty after trimming marks the field with an inline error and stops here.
        if (TextUtils.isEmpty(fileName) || fileName.length() == 0)
        {
            fileNameEdit.setError(getString(R.string.enter_file_name));
            return;
        }
        try
        {
            int rate = Integer.parseInt(compressionEdit.getText().toString().trim());
            // The rate must be from 1 to 99. A blank or non-numeric field throws
            // NumberFormatException instead and lands in the catch below.
            if (rate >= 100 || rate <= 0 || selectedPath == null)
            {
                Snackbar.make(rootView, getString(R.string.enter_1_99), Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(getResources().getColor(R.color.primary_color))
                        .show();
                return;
            }

            String dircName = StorageDir.getInstance().getSaveDirectory(getActivity());
            String outPath = dircName + File.separator + fileName + getString(R.string.pdf_ext);
            // The compressor gets 100 minus the entered rate, so a rate of 30 becomes 70. The
            // output path is the save directory, a separator, the entered name and then the
            // pdf_ext string.
            compressor.startCompress(selectedPath, outPath, 100 - rate, this);

        }
        catch (Exception e)
        {
            // Only a rate that is not a number asks for 1–99; any other failure is a failed compression.
            Snackbar.make(rootView, e instanceof NumberFormatException ? R.string.enter_1_99 : R.string.com_fail, Snackbar.LENGTH_SHORT)
                    .setBackgroundTint(getResources().getColor(R.color.primary_color))
                    .show();
        }
    }

    public final void saveRecord(String fileName)
    {
        long dateTaken = System.currentTimeMillis();
        // The id is the MD5 of the millisecond timestamp as text, so two records saved in the same
        // millisecond would get the same id.
        String id = Md5Util.md5(String.valueOf(dateTaken));
        RecordItem record = new RecordItem();
        record.setId(id);
        record.setTime(dateTaken);
        record.setPath(fileName);
        RecordDatabase.getInstance().insert(record);
        // Posted after the insert; RecordsFragment reacts to it by putting the record at the top
        // of its list.
        EventBus.getDefault().post(new RecordAddedEvent(record));
    }

    public final void resetForm()
    {
        selectedPath = "";
        fileNameEdit.setText("");
        compressionEdit.setText("");
        // Puts the button back into its disabled look and state, as before any file was picked.
        compressLayout.setBackground(getActivity().getDrawable(R.drawable.button_unenable_bg));
        compressLayout.setEnabled(false);
    }

    public final void setClickListeners()
    {
        selectFileLayout.setOnClickListener(this);
        compressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.selectFileLl:
                startActivity(new Intent(getActivity(), SelectFileActivity.class));
                break;

            case R.id.compressLl:
                startCompression();
                break;
        }
    }

    @Override
    public void showLoading()
    {
        // The dialog is created lazily once and reused, and a call made while it is already
        // showing does nothing.
        if (loadingDialog == null)
        {
            loadingDialog = new CompressingDialog(getActivity());
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    @Override
    public void onCompressFinished(String path, Boolean success)
    {
        // A detached fragment's dialog went with its activity's windows and cannot be dismissed.
        if (isAdded() && loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        if (success)
        {
            Logger.log("压缩完成 Path:" + path);
            if (new File(path).exists())
            {
                // Saved before the attachment check, so a finished output is recorded even when no
                // screen is left to show it.
                saveRecord(path);
                // A fragment no longer attached (the screen was closed or recreated) has no screen
                // left to show the result on.
                if (!isAdded()) return;
                // Must run before resetForm because the dialog reads selectedPath, which resetForm
                // clears.
                showResultDialog(path);
                resetForm();
                return;
            }
        }
        // Both a false flag and a missing output file end here as a failure toast, provided the
        // fragment is still attached.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), getString(R.string.com_fail), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEvent(SelectFileEvent e)
    {
        Logger.log("Event : SelectFileEvent");
        if (e != null && e.path != null)
        {
            selectedPath = e.path;
            Logger.log("Event : " + selectedPath);
            File file = new File(e.path);
            // The suggested name is the picked file's name run through stripExtension with
            // "_edited" appended, and the rate defaults to 50.
            fileNameEdit.setText(FileNameUtils.stripExtension(file.getName()) + "_edited");
            compressionEdit.setText("50");
            compressLayout.setBackground(getActivity().getDrawable(R.drawable.button_pri_selector));
            compressLayout.setEnabled(true);
        }
    }

    public final void showResultDialog(String path)
    {
        // One dialog is reused across runs; later runs only update its source and output paths.
        if (resultDialog == null)
        {
            resultDialog = new CompressSuccessDialog(getActivity(), selectedPath, path);
        }
        else
        {
            resultDialog.setPaths(selectedPath, path);
        }
        // The dismiss listener is replaced on each call, so closing the dialog always leads to
        // showInterstitialAd.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                showInterstitialAd();
            }
        });
        if (!resultDialog.isShowing())
        {
            resultDialog.show();
        }
    }
}
