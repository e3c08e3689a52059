/*
 * Shows comments as a two-level expandable list. Each CommentBean is a group row with name, time,
 * counts, content and a fixed default avatar. The nested CommentBeans replies under it are the
 * child rows. getChildrenCount caps the children shown per group at three, so the list only ever
 * asks getChild and getChildView for the first three replies. Row views are reused through
 * convertView when the list supplies one.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.bean.CommentBeans;

import java.util.ArrayList;

public class ZBDetailExpandableListViewAdapter extends BaseExpandableListAdapter {
    private ArrayList<CommentBean> beans;
    public Context context;
    public LayoutInflater inflater;

    public ZBDetailExpandableListViewAdapter(Context context, ArrayList<CommentBean> beans) {
        this.beans = beans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Takes a key but has an empty body, so calling it changes neither the data nor the rows.
     */
    public void changeList(String key){

    }
    @Override
    public int getGroupCount() {
        //返回一级列表的个数
        Log.e("获取 getGroupCount",beans.size()+"**");
        // Both branches give the list size, so the count is simply the number of comments.
        return beans.size() == 0 ? 0 : beans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //返回二级列表的个数，最多3个
        int childcount = beans.get(groupPosition).getBeans() == null ? 0 : beans.get(groupPosition).getBeans().size();
        // For example, five replies give 3, two replies give 2, and a null reply list gives 0.
        if (childcount>3){
            return 3;
        }else {
            return childcount;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return beans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition stays below the capped count, so only the first three replies are ever
        // read here.
        return beans.get(groupPosition).getBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids. hasStableIds returns false, so the list does not carry ids
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //返回一级列表的UI
        if (convertView == null) {
            // Inflating with a null parent is only done when there is no recycled view to reuse; a
            // recycled row keeps its earlier layout.
            convertView = ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_item, null);
        }
        LinearLayout group_constraint = (LinearLayout) convertView.findViewById(R.id.group_constraint);

        ImageView group_head_img = (ImageView) convertView.findViewById(R.id.group_head_img);
        TextView group_tv_name = (TextView) convertView.findViewById(R.id.group_tv_name);
        TextView group_tv_time = (TextView) convertView.findViewById(R.id.group_tv_time);
        TextView group_tv_comment = (TextView) convertView.findViewById(R.id.group_tv_comment);
        TextView group_tv_content = (TextView) convertView.findViewById(R.id.group_tv_content);
        TextView group_tv_zan = (TextView) convertView.findViewById(R.id.group_tv_zan);
        //获得相应位置上的数据
        CommentBean bean = beans.get(groupPosition);
        // Every group shows the same bundled avatar regardless of the comment's author.
        group_head_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.minehead));//设置为默认头像
        group_tv_name.setText(bean.getName());
        group_tv_time.setText(bean.getTime());
        group_tv_comment.setText(bean.getComment_count());
        group_tv_content.setText(bean.getContent());
        group_tv_zan.setText(bean.getZan_count());
        // Returns the LinearLayout found inside the inflated view rather than convertView itself.
        return group_constraint;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //返回二级列表的UI
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_item, null);
        }
        LinearLayout child_constraint = (LinearLayout) convertView.findViewById(R.id.child_constraint);

        TextView child_tv_content = (TextView) convertView.findViewById(R.id.child_tv_content);
        TextView child_tv_name = (TextView) convertView.findViewById(R.id.child_tv_name);

        //获得响应位置的数据
        CommentBeans bean = beans.get(groupPosition).getBeans().get(childPosition);
        Log.e("获取 child_tv_name",bean.getName()+"**");
        child_tv_content.setText(bean.getContent());
        // Appends a full-width colon after the replier's name, so the name reads as a prefix to
        // the reply text.
        child_tv_name.setText(bean.getName()+"：");
        return child_constraint;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so tapping a reply triggers no child-click selection.
        return false;
    }
}
