/*
 * Shows a scrolling list of forum posts with pull-down refresh and pull-up paging. onCreateView
 * wires the XRecyclerView, creates postBeanList and the ForumAdapter that shares it, then fetches
 * the first page through listPost. loadMore appends further pages, using the current count as
 * skip. refresh inserts newer posts before the first one. All three change the same list and call
 * notifyDataSetChanged, and a NewPost event on EventBus starts the same refresh as a pull-down.
 */
package com.norrofen.zhuanshuchaxun.Forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.PostBean;
import com.norrofen.zhuanshuchaxun.Common.MessageEvent;
import com.norrofen.zhuanshuchaxun.Common.MessageEventType;
import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends Fragment {

    private XRecyclerView recyclerView;
    private ForumAdapter forumAdapter;
    private List<PostBean> postBeanList;
    /**
     * Every request asks for this many posts: the first load, load more and refresh all pass 10.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, container, false);

        recyclerView = view.findViewById(R.id.post_list);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The first post in the list supplies the created_at cutoff sent to refresh; with
                // an empty list, null is sent instead.
                if (postBeanList.size() > 0) {
                    String created_at = postBeanList.get(0).created_at;
                    refresh(created_at, 0, pageSize);
                } else {
                    refresh(null, 0, pageSize);
                }
            }

            @Override
            public void onLoadMore() {
                // Skip equals the number already shown: with 20 posts loaded, the request skips 20
                // and asks for the next 10.
                loadMore(postBeanList.size(), pageSize);
            }
        });


        // The listener above reads this list only when a gesture fires it, and by then this
        // assignment has run.
        postBeanList = new ArrayList<>();
        forumAdapter = new ForumAdapter(getActivity(), postBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(forumAdapter);

        // First page: skip 0, limit 10, no cutoff.
        listPost(0, pageSize);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so events posted while it is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Delivered on the main thread, so refresh can touch the list and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if (event.getEventType() == MessageEventType.NewPost) {
            if (postBeanList.size() > 0) {
                refresh(postBeanList.get(0).created_at, 0, pageSize);
            } else {
                refresh(null, 0, pageSize);
            }
        }

    }

    /**
     * 列出帖子
     *
     * @param skip
     * @param limit
     */
    private void listPost(int skip, int limit) {

        DataManager.getInstance(getActivity())
                .listPost(skip, limit, null)
                .subscribe(new CommonObserver<HttpResponse<List<PostBean>>>() {
                    @Override
                    public void onNext(HttpResponse<List<PostBean>> listHttpResponse) {
                        // Appending is enough for the adapter to see the new posts, because it
                        // holds this same list.
                        postBeanList.addAll(listHttpResponse.data);
                        forumAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 上拉加载更多
     *
     * @param skip
     * @param limit
     */
    private void loadMore(int skip, int limit) {
        DataManager.getInstance(getActivity())
                .pullUpToLoadMore(skip, limit, null)
                .subscribe(new CommonObserver<HttpResponse<List<PostBean>>>() {
                    @Override
                    public void onNext(HttpResponse<List<PostBean>> listHttpResponse) {
                        postBeanList.addAll(listHttpResponse.data);
                        forumAdapter.notifyDataSetChanged();
                        // Ends XRecyclerView's footer loading state once the page has been added.
                        recyclerView.loadMoreComplete();
                    }
                });
    }

    /**
     * 下拉刷新
     *
     * @param created_before
     * @param skip
     * @param limit
     */
    private void refresh(String created_before, int skip, int limit) {
        DataManager.getInstance(getActivity())
                .pullDownToRefresh(skip, limit, created_before)
                .subscribe(new CommonObserver<HttpResponse<List<PostBean>>>() {
                    @Override
                    public void onNext(HttpResponse<List<PostBean>> listHttpResponse) {
                        // Inserted at index 0 so the fetched batch sits above the existing posts,
                        // keeping its own order.
                        postBeanList.addAll(0, listHttpResponse.data);
                        forumAdapter.notifyDataSetChanged();
                        // Ends the pull-down header state after the new posts are in the list.
                        recyclerView.refreshComplete();
                    }
                });
    }
}
