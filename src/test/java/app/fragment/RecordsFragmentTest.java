/*
 * Drives the saved-records page of MainActivity under Robolectric: each test seeds RecordDatabase
 * with record(), opens the page with start(), then acts on rows through row() and menu(). record()
 * has to run before start(), because the page reads the database when it opens. row() has to run
 * before any row is touched, because it forces the layout that binds the view holders. The tests
 * cover paging newest first, deleting one record or all of them, locking a PDF with a password and
 * opening it, sharing, and a record pushed in by an event.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridarel.compress.R;
import com.bridarel.compress.ui.MainActivity;
import com.bridarel.compress.ui.ViewPDFActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.Robo;
import app.TestPdfs;
import app.data.RecordDatabase;
import app.data.RecordItem;
import app.dialog.PasswordDialog;
import app.records.ui.RecordsAdapter;
import app.util.PdfCompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsFragmentTest {
    MainActivity main;
    RecordsFragment list;
    File dir;

    @Before
    public void setUp() {
        // All-files access is granted before anything starts, so MainActivity does not stop at its
        // permission dialog.
        Robo.allFilesAccess(true);
        dir = new File(Environment.getExternalStorageDirectory(), "out");
    }

    /**
     * Inserts one record whose id is the name and whose path is dir/name.pdf, and returns that
     * file. With withFile false the path points at nothing, and the page shows the record as a
     * missing file.
     */
    File record(String name, long time, boolean withFile) throws Exception {
        File file = new File(dir, name + ".pdf");
        if (withFile) TestPdfs.pdf(file, 1);
        RecordItem item = new RecordItem();
        item.setId(name);
        item.setTime(time);
        item.setPath(file.getPath());
        RecordDatabase.getInstance().insert(item);
        return file;
    }

    /**
     * The loading dialog must be created and then hidden before the test switches to page 1, the
     * records page, so the fragment is read only after start-up work ends. The final always-true
     * wait gives pending work one more pass before the test goes on.
     */
    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.waitFor(() -> main.loadingDialog != null && !main.loadingDialog.isShowing());
        main.viewPager.setCurrentItem(1);
        list = (RecordsFragment) main.fragments.get(1);
        Robo.waitFor(() -> true);
    }

    RecordsAdapter.RecordViewHolder row(int position) {
        RecyclerView recycler = list.recyclerView;
        // The recycler is measured and laid out by hand at 480 by 2000 pixels so its view holders
        // get bound; without this, findViewHolderForAdapterPosition can return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return (RecordsAdapter.RecordViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    void menu(int position, int item) {
        // The more button opens the adapter's popup, so the menu entry is looked up inside that
        // popup's content view and not in the activity.
        row(position).moreButton.performClick();
        list.adapter.popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void pagesNewestFirst() throws Exception {
        // Times 1000 to 1024 make r24 the newest record. No PDFs are written.
        for (int i = 0; i < 25; i++) record("r" + i, 1000 + i, false);
        start();
        // The first page holds 20 of the 25 records, newest first. A record without a file shows
        // file_no_exist in its time field.
        assertEquals(20, list.adapter.getItemCount());
        assertEquals("r24", list.records.get(0).getId());
        assertEquals(list.getString(R.string.file_no_exist), row(0).timeView.getText().toString());

        // Loading more brings the last 5 records, so the oldest, r0, lands at index 24.
        list.refreshLayout.autoLoadMore();
        Robo.waitFor(() -> list.adapter.getItemCount() == 25);
        assertEquals("r0", list.records.get(24).getId());
        // The next load starts only once the refresh layout is idle again. That second load finds
        // nothing, shows the no_data toast and leaves the count at 25.
        Robo.waitFor(() -> list.refreshLayout.getState() == RefreshState.None);
        list.refreshLayout.autoLoadMore();
        Robo.waitFor(() -> list.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.adapter.getItemCount());
    }

    @Test
    public void deleteFromMenu() throws Exception {
        // Row 0 is b, the newer record. Deleting it removes its file and its database row, while a
        // and its file stay.
        File kept = record("a", 1, true);
        File gone = record("b", 2, true);
        start();
        menu(0, R.id.deleteLl);
        // The delete goes through only after the positive button of the confirm dialog is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor(() -> RecordDatabase.getInstance().queryPage(0).size() == 1);
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("a", list.records.get(0).getId());
    }

    @Test
    public void deleteModeSelectAllDeleteAndCancel() throws Exception {
        record("a", 1, true);
        record("b", 2, true);
        start();
        // Delete mode shows a checkbox on each row, hides the more buttons and shows the delete
        // bar; cancel reverses all three.
        main.deleteIv.performClick();
        Robo.waitFor(() -> row(0).checkBox.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(0).moreButton.getVisibility());
        assertEquals(View.VISIBLE, list.deleteAllLayout.getVisibility());

        list.cancelButton.performClick();
        Robo.waitFor(() -> row(0).checkBox.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.deleteAllLayout.getVisibility());

        main.deleteIv.performClick();
        // Select all checks every row, so the confirmed delete empties both the adapter and the
        // database, and the empty view appears.
        main.selectAllIv.performClick();
        Robo.waitFor(() -> row(1).checkBox.isChecked());
        list.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor(() -> list.adapter.getItemCount() == 0 && RecordDatabase.getInstance().queryPage(0).isEmpty());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }

    @Test
    public void lockThenOpenWithPassword() throws Exception {
        File file = record("a", 1, true);
        start();
        // The lock mark starts hidden because the file is not encrypted yet.
        assertEquals(View.GONE, row(0).lockMark.getVisibility());
        menu(0, R.id.lockLl);
        PasswordDialog lock = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.pwdEt)).setText("s3cret");
        // Encryption is already done when the click returns, so isEncrypted is checked without
        // waiting; only the row's lock mark needs a wait.
        lock.findViewById(R.id.okTv).performClick();
        assertTrue(new PdfCompressor(main).isEncrypted(file.getPath()));
        Robo.waitFor(() -> row(0).lockMark.getVisibility() == View.VISIBLE);
        // Locking the already encrypted file again with another password fails and shows the
        // lock_fail toast.
        menu(0, R.id.lockLl);
        PasswordDialog again = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.pwdEt)).setText("other");
        again.findViewById(R.id.okTv).performClick();
        assertEquals(main.getString(R.string.lock_fail), ShadowToast.getTextOfLatestToast());

        // Tapping a locked row asks for its password. A wrong one sets wrong_pwd as the field
        // error, and the same dialog then takes the right one, which starts ViewPDFActivity with
        // the path and password as extras.
        row(0).rootLayout.performClick();
        PasswordDialog unlock = (PasswordDialog) ShadowDialog.getLatestDialog();
        EditText input = unlock.findViewById(R.id.pwdEt);
        input.setText("nope");
        unlock.findViewById(R.id.okTv).performClick();
        assertEquals(main.getString(R.string.wrong_pwd), input.getError().toString());
        input.setText("s3cret");
        unlock.findViewById(R.id.okTv).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPDFActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(file.getPath(), viewer.getStringExtra("path"));
        assertEquals("s3cret", viewer.getStringExtra("password"));
    }

    @Test
    public void shareAndNewRecordOnTop() throws Exception {
        record("a", 1, true);
        start();
        // Sharing starts a chooser around a send intent. Its stream is a content URI with read
        // permission granted, not a file path.
        menu(0, R.id.shareLl);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The new item has no time and no file, yet it shows at index 0, so an added record is put
        // on top rather than sorted into place.
        RecordItem item = new RecordItem();
        item.setId("new");
        item.setPath(new File(dir, "new.pdf").getPath());
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.RecordAddedEvent(item));
        Robo.waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("new", list.records.get(0).getId());
    }
}
