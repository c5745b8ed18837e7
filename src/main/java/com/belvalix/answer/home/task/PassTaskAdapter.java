package com.belvalix.answer.home.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.task.entity.TaskEntity;

import java.util.List;

/**
 * Rows of the pass-level task dialog: title, reward, progress towards the task's level and its
 * state. The task whose level is the next level to reach is marked as the current one.
 */
public class PassTaskAdapter extends RecyclerView.Adapter<PassTaskAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is used as it is; changes to it only show after a notify.
     */
    private List<TaskEntity.CgTaskListBean> taskList;
    /**
     * Compared as text with the task's level: "5" matches level 5, "05" does not, and null matches
     * nothing.
     */
    private String nextLevel;

    public PassTaskAdapter(Context context, List<TaskEntity.CgTaskListBean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    public void setTaskList(List<TaskEntity.CgTaskListBean> taskList) {
        this.taskList = taskList;
        notifyDataSetChanged();
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pass_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskEntity.CgTaskListBean task = taskList.get(position);
        holder.titleText.setText(task.getTitle());
        holder.rewardText.setText("+" + task.getReward() + "元");
        // The max is set before the progress because progress is clamped to the max. Level 10 with
        // current level 12 shows a full bar and the text 12/10.
        holder.progressBar.setMax(task.getLevel());
        holder.progressBar.setProgress(task.getCurrent_level());
        holder.progressText.setText(task.getCurrent_level() + "/" + task.getLevel());
        holder.statusText.setText(task.getBtn_desc());
        // Status 1 is done; any other status shows as still to do.
        holder.statusText.setBackgroundResource(task.getStatus() == 1
                ? R.drawable.pass_task_status_done : R.drawable.pass_task_status_todo);
        // A done task is never the current one, even when its level matches.
        boolean current = task.getStatus() != 1 && String.valueOf(task.getLevel()).equals(nextLevel);
        // Both branches set the background, so a reused row never keeps the previous task's
        // marking.
        holder.itemView.setBackgroundResource(current ? R.drawable.pass_task_item_current : R.drawable.pass_task_item_bg);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return taskList == null ? 0 : taskList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView rewardText;
        private final ProgressBar progressBar;
        private final TextView progressText;
        private final TextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_task_title);
            rewardText = itemView.findViewById(R.id.tv_task_reward);
            progressBar = itemView.findViewById(R.id.pb_task);
            progressText = itemView.findViewById(R.id.tv_task_progress);
            statusText = itemView.findViewById(R.id.tv_task_status);
        }
    }
}
