/*
 * Shows saved compression records as a paged list with a delete mode, and keeps it in step with
 * the rest of the app through EventBus events. onCreateView binds the views, fills the shared
 * records list from RecordDatabase and hands that list to a RecordsAdapter. The load-more footer
 * then appends later pages. Added and removed records arrive as events that edit the same list in
 * place before the adapter is notified. Delete mode is switched on and off by events that set the
 * adapter mode and show or hide the cancel/delete bar. The delete button checks the adapter's
 * checked map, asks for confirmation and deletes the checked records on a worker thread.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridarel.compress.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.records.ui.FileItemAnimator;
import app.records.ui.RecordsAdapter;
import app.util.AppStoreUtil;

import app.ads.BannerAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.BaseFragment;

import app.data.RecordDatabase;
import app.data.RecordItem;

import app.event.CancelDeleteEvent;
import app.event.DeleteModeOnEvent;
import app.event.ItemSelectedEvent;
import app.event.RecordAddedEvent;
import app.event.RecordRemovedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordsFragment extends BaseFragment
{
    public View rootView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public FrameLayout adsLayout;
    public RecordsAdapter adapter;
    /**
     * Backing list passed to the adapter. loadRecords only appends to it, so it grows page by page
     * and is never cleared here.
     */
    public List<RecordItem> records = new ArrayList<>();
    /**
     * Zero-based page index passed to queryPage. It goes up by one on each load-more.
     */
    public int page = 0;
    public LinearLayout deleteAllLayout;
    public TextView cancelButton;
    public TextView deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_records, container, false);
        // The order matters. Views must be bound before loadRecords touches emptyLayout, and the
        // list is filled before the adapter is built on it. Listeners come last because the
        // load-more listener uses the adapter.
        bindViews();
        loadRecords();
        setupRecycler();
        setListeners();
        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The banner is torn down on pause and loaded again in onResume, so each visible period
        // gets a fresh load.
        BannerAds.getInstance().destroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadAds();
    }

    public final void loadAds()
    {
        BannerAds.getInstance().loadAd(getActivity(), adsLayout);
    }

    public final void loadRecords()
    {
        // Returns early, leaving records and page untouched, when the fragment has no activity.
        if (getActivity() == null) return;
        List<RecordItem> items = RecordDatabase.getInstance().queryPage(page);
        // Only an empty later page shows the no-data toast; an empty first page just leaves the
        // empty layout visible. Example: page 0 returns 5 items and page 1 returns none, so the
        // toast shows and the 5 rows stay.
        if (page > 0 && items.size() == 0)
        {
            Toast.makeText(getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
        records.addAll(items);
        if (records.size() > 0)
        {
            emptyLayout.setVisibility(View.GONE);
        }
        else
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setupRecycler()
    {
        adapter = new RecordsAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new FileItemAnimator());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so the layout is used only for its load-more footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public final void setListeners()
    {
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventBus.getDefault().post(new CancelDeleteEvent());
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDeleteDialog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout f)
            {
                page++;
                loadRecords();
                adapter.notifyDataSetChanged();
                // Ends the footer's loading state after a 500 ms delay. The page has already been
                // loaded synchronously above.
                f.finishLoadMore(500);
            }
        });
    }

    public final void bindViews()
    {
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.nothingLl);
        adsLayout = rootView.findViewById(R.id.fl_ads);
        deleteAllLayout = rootView.findViewById(R.id.delAllLl);
        cancelButton = rootView.findViewById(R.id.delAll_cancelTv);
        deleteButton = rootView.findViewById(R.id.delall_delTv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordAddedEvent e)
    {
        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null) return;
        // Index 0 puts the newest record at the top of the list.
        records.add(0, e.record);
        adapter.notifyDataSetChanged();
        if (emptyLayout.getVisibility() == View.VISIBLE)
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancelDeleteEvent e)
    {
        adapter.setMode(0);
        adapter.notifyDataSetChanged();
        deleteAllLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordRemovedEvent e)
    {
        if (!isAdded() || getActivity() == null || recyclerView == null
                || adapter == null || refreshLayout == null
                || records == null) return;

        RecordItem item = e.record;
        for (int i = 0; i < records.size(); i++)
        {
            // Matches by id rather than by object identity and stops at the first match. A record
            // that is not in the list removes nothing, but the empty layout is still updated
            // below.
            if (item.getId().equals(records.get(i).getId()))
            {
                records.remove(i);
                // Notified with the index the row had before removal, which is the position
                // notifyItemRemoved expects.
                adapter.notifyItemRemoved(i);
                deleteRecordFile(item);
                break;
            }
        }
        if (records.size() > 0)
        {
            emptyLayout.setVisibility(View.GONE);
        }
        else
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void deleteRecordFile(final RecordItem item)
    {
        // The database delete runs off the main thread. The row is already gone from the list, so
        // the UI does not wait for it.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                RecordDatabase.getInstance().delete(item);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteModeOnEvent e)
    {
        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null) return;
        // Mode 1 is the selection mode, which CancelDeleteEvent reverts to 0. The bar with cancel
        // and delete is shown alongside it.
        adapter.setMode(1);
        adapter.notifyDataSetChanged();
        deleteAllLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemSelectedEvent e)
    {
        if (!isAdded() || getActivity() == null || recyclerView == null || adapter == null) return;
        // Applies the select-all choice to every row at once.
        adapter.setAllChecked(e.checked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true as soon as one record in the current list maps to true. Ids with no entry or a
     * false entry count as unchecked, and map keys for records not in the list are ignored.
     * Example: map {a:false, b:true} with records [a, b] gives true, while records [a] alone gives
     * false.
     */
    public final boolean hasSelection(Map<String, Boolean> map)
    {
        if (map == null) return false;
        for (int i = 0; i < records.size(); i++)
        {
            if (map.get(records.get(i).getId()) != null)
            {
                if (map.get(records.get(i).getId()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showDeleteDialog()
    {
        if (!isAdded()) return;
        Map<String, Boolean> map = adapter.getCheckedStates();
        // When nothing is selected, no dialog is shown at all.
        if (!hasSelection(map)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.sure_delete));
        // A null listener means the cancel button only dismisses the dialog.
        builder.setNegativeButton(getActivity().getString(R.string.cancel), null);
        builder.setPositiveButton(getActivity().getString(R.string.delete), new DeleteConfirmListener(this, map));
        builder.show();
    }

    /**
     * Keeps the fragment and the checked map captured when the dialog was built, so the selections
     * made at that moment are the ones acted on.
     */
    public static class DeleteConfirmListener implements DialogInterface.OnClickListener
    {
        private final RecordsFragment fragment;
        private final Map checkedStates;

        public DeleteConfirmListener(RecordsFragment f, Map map)
        {
            fragment = f;
            checkedStates = map;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
            // Confirming with an empty list, no adapter or no map does nothing.
            if (fragment.records == null || fragment.records.size() <= 0
                    || fragment.adapter == null || checkedStates == null) return;
            new Thread(new DeleteWorker()).start();
        }

        public class DeleteWorker implements Runnable
        {
            @Override
            public void run()
            {
                // Walks from the last index down to 0 and hands each record whose id maps to true
                // to AppStoreUtil.deleteRecord. The fragment's list itself is not edited here.
                for (int i = fragment.records.size() - 1; i >= 0; i--)
                {
                    if (checkedStates.get(fragment.records.get(i).getId()) != null)
                    {
                        if ((boolean) checkedStates.get(fragment.records.get(i).getId()))
                        {
                            AppStoreUtil.deleteRecord(fragment.records.get(i));
                        }
                    }
                }
            }
        }
    }
}
