/*
 * Shows a RecyclerView of tasks whose button text follows each task's status. The list reloads on
 * creation, whenever the fragment is shown again after being hidden, after a successful claim, and
 * when a sticky ReloadBackDDEvent arrives. A tap either claims a finished task or, for an
 * unstarted video task, plays a reward video whose prepared callback requests the reward. Every
 * network step posts a JSON body with the "sppid" header through EventLogger and handles the reply
 * in an asynchronous callback, so the tasks field changes only there.
 */
package com.belbetix.selbedex.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belbetix.selbedex.R;
import com.belbetix.selbedex.core.base.BaseDDFragment;
import com.belbetix.selbedex.model.event.ReloadBackDDEvent;
import com.belbetix.selbedex.model.request.task.TaskCenterDDRequest;
import com.belbetix.selbedex.model.request.task.TaskRewardDDRequest;
import com.belbetix.selbedex.model.response.reward.RewardDDResponse;
import com.belbetix.selbedex.model.response.task.TaskCenterDDResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.client.main.constant.AdSlot2;
import app.client.main.constant.ApiPath;
import app.dialog.CoinAwardDialog;
import app.reward.RewardVideoManager;
import app.selbedex.support.AppNavigator;
import app.selbedex.support.EventLogger;
import app.selbedex.support.PrefsStore;
import base.util.Logger;
import base.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Task centre (logged-in users only): the tasks of /task/taskCenter. A video task plays a reward
 * video and claims through RewardVideoManager; a finished task is claimed at /task/reward.
 */
public class FragmentDDTask extends BaseDDFragment {
    /**
     * Created in onCreateView and used only to host the adapter.
     */
    public RecyclerView recyclerView;
    /**
     * An anonymous adapter built in onCreateView; its rows come from tasks after each successful
     * load.
     */
    public BaseQuickAdapter<TaskCenterDDResponse.TaskBean, BaseViewHolder> adapter;
    /**
     * Replaced whole on each successful load and indexed by the click handler, so a row's position
     * matches its index here; it is null before the first successful load.
     */
    public List<TaskCenterDDResponse.TaskBean> tasks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_dd, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Created with null data, so rows appear only once loadTaskList succeeds.
        adapter = new BaseQuickAdapter<TaskCenterDDResponse.TaskBean, BaseViewHolder>(R.layout.item_task_dd, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TaskCenterDDResponse.TaskBean task) {
                ((TextView) holder.itemView.findViewById(R.id.tv_task_title)).setText(task.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_task_des)).setText(task.getDes());
                TextView button = holder.itemView.findViewById(R.id.tv_task_btn);
                // Example: status 1 shows the claim text, 2 the finished text, and 0 or any other
                // value the go-do text.
                button.setText(task.getStatus() == 1 ? "领取" : task.getStatus() == 2 ? "已完成" : "去完成");
            }
        };
        adapter.a(new d.e.a.c.a.g.g_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is looked up in tasks, the same list last passed to the
                // adapter.
                onTaskClick(tasks.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load; later ones come from onHiddenChanged, the sticky event and a successful
        // claim.
        loadTaskList();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a transaction shows or hides this fragment, so the list
        // refreshes each time it comes back into view.
        if (!hidden) {
            loadTaskList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume; a sticky event posted while unregistered is delivered at register
        // time, and the check avoids EventBus's error on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Posted when the reward dialog of a video task is received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadBackEvent(ReloadBackDDEvent event) {
        loadTaskList();
        // Removing the sticky event keeps it from triggering another reload on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void onTaskClick(final TaskCenterDDResponse.TaskBean task) {
        // Status 1 is claimable and status 0 with tasktype "video" plays a video; any other
        // combination, such as status 2 or an unstarted non-video task, does nothing on tap.
        if (task.getStatus() == 1) {
            claimTask(task);
        } else if (task.getStatus() == 0 && "video".equals(task.getTasktype())) {
            // As on the walk tab, the claim goes out on onAdPrepared, which fires first and also
            // when ads are off.
            RewardVideoManager.getInstance().showRewardVideo(getActivity(), AdSlot2.TASKCENTER_VIDEOTASK_REWARDVIDEO, new RewardVideoManager.AdCallback() {
                @Override
                public void onAdStart() {
                }

                @Override
                public void onAdPrepared() {
                    // ctype and transmit_param come from the tapped task and are passed to
                    // RewardVideoManager unchanged.
                    RewardVideoManager.getInstance().requestReward(getActivity(), task.getCtype(), task.getTransmit_param());
                }

                @Override
                public void onAdFinished() {
                }
            });
        }
    }

    private void loadTaskList() {
        TaskCenterDDRequest request = new TaskCenterDDRequest();
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.TASK_CENTER);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is logged as a network failure and leaves the list unchanged.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        TaskCenterDDResponse response = JSON.parseObject(result, TaskCenterDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            // tasks is set before it goes to adapter.d, so the click handler and
                            // the rows read one list.
                            tasks = response.getTaskList();
                            adapter.d(tasks);
                        } else {
                            // A refusal shows the back end's msg_desc and keeps the previous list.
                            AppNavigator.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        // A parse failure, or any exception thrown in the branches above, is only
                        // logged and leaves the previous list shown.
                        Log.e(tag, "TaskCenterResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
            }

            @Override
            public void onError(String errorResult) {
                Log.e(tag, "网络请求失败");
            }
        });
    }

    private void claimTask(TaskCenterDDResponse.TaskBean task) {
        TaskRewardDDRequest request = new TaskRewardDDRequest();
        // Only the task id goes into the claim request.
        request.setTaskid(task.getId());
        String jsonStr = JSON.toJSONString(request);
        RequestParams params = new RequestParams(PrefsStore.getApiHost() + ApiPath.TASK_REWARD);
        params.addHeader("sppid", request.decodeSppid());
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);
        Logger.log(tag, "request " + jsonStr);
        EventLogger.getInstance().postAsync(params, new EventLogger.EventLogCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        RewardDDResponse response = JSON.parseObject(result, RewardDDResponse.class);
                        if (response != null && response.getRet_code() == 1) {
                            // Reloaded so the claimed task's new status replaces the old one.
                            loadTaskList();
                            // The reply may arrive after the fragment has left its activity, or
                            // while that activity is finishing; the dialog is shown only when the
                            // activity is present and not finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new CoinAwardDialog(getActivity(), AdSlot2.POP_NATIVE_MIX, response).show();
                            }
                        } else {
                            // A refusal shows msg_desc and leaves the list as it is.
                            AppNavigator.showShortToast(response.getMsg_desc());
                        }
                    } catch (Exception e) {
                        Log.e(tag, "TaskRewardResponse解析失败");
                    }
                } else {
                    Log.e(tag, "网络请求失败");
                }
            }

            @Override
            public void onError(String errorResult) {
                Log.e(tag, "网络请求失败");
            }
        });
    }
}
