/*
 * Shows a name and a five-star bar for each rating subject. Its items are ScoreSubjectBean or
 * ScoreSubject, depending on which constructor built it. Starting grades are copied into the
 * grades array once in init, and the bars read and write that array, so ratings survive row
 * recycling. A user change updates the array and is then passed to the activity or the fragment;
 * each constructor sets only one of them.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmeza.imike.model.ScoreSubject;
import com.valmeza.mike.activity.hotel.AddHotelCommentActivity;
import com.valmeza.mike.activity.order.AddHotelCommentFragment;
import com.valmeza.mike.bean.ScoreSubjectBean;

import java.util.ArrayList;

/**
 * One row per rating subject of a review: the subject name and five stars. A subject starts at its
 * default grade; every change is passed to the screen's setScoreGrade(position, grade).
 */
public class ScoreSubjectListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<?> subjects;
    /**
     * One grade per subject at the same index; its length is the row count.
     */
    private float[] grades;
    private AddHotelCommentActivity activity;
    private AddHotelCommentFragment fragment;

    /**
     * Old screen: subjects start at their highest grade (maxno).
     */
    public ScoreSubjectListAdapter(AddHotelCommentActivity activity, ArrayList<ScoreSubjectBean> subjects) {
        this.activity = activity;
        this.context = activity;
        init(subjects);
    }

    /**
     * Subjects start at the default grade the server sends.
     */
    public ScoreSubjectListAdapter(AddHotelCommentFragment fragment, ArrayList<ScoreSubject> subjects) {
        this.fragment = fragment;
        // The fragment must be attached at this point, as its activity is the context for every
        // row built later.
        this.context = fragment.getActivity();
        init(subjects);
    }

    private void init(ArrayList<?> subjects) {
        this.subjects = subjects;
        // A null list gives an empty grades array and so zero rows; items of neither type keep
        // grade 0.
        int count = subjects == null ? 0 : subjects.size();
        grades = new float[count];
        for (int i = 0; i < count; i++) {
            Object subject = subjects.get(i);
            if (subject instanceof ScoreSubjectBean) {
                grades[i] = ((ScoreSubjectBean) subject).getMaxno();
            } else if (subject instanceof ScoreSubject) {
                grades[i] = ((ScoreSubject) subject).getSubjectGrade();
            }
        }
    }

    private String getName(int position) {
        Object subject = subjects.get(position);
        if (subject instanceof ScoreSubjectBean) {
            return ((ScoreSubjectBean) subject).getSubjectname();
        } else if (subject instanceof ScoreSubject) {
            return ((ScoreSubject) subject).getSubjectName();
        }
        // Fallback for items that are neither type.
        return "";
    }

    @Override
    public int getCount() {
        // Uses the grades array, which is never null after init, instead of the subject list,
        // which may be null.
        return grades.length;
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (10 * density);
            // Rows are built in code; at density 2.0 the padding is 20 px at the sides and 10 px
            // above and below.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Zero width with weight 1 lets the name take whatever space the stars leave over.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            RatingBar ratingBar = new RatingBar(context);
            ratingBar.setNumStars(5);
            // A step of 1 keeps every rating a whole number of stars.
            ratingBar.setStepSize(1);
            row.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ((TextView) row.getChildAt(0)).setText(getName(position));
        RatingBar ratingBar = (RatingBar) row.getChildAt(1);
        // The listener is replaced before the rating is set, so rebinding reports nothing.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(grades[position]);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Changes that are not from the user are dropped, a second guard beside detaching
                // the listener during binding.
                if (!fromUser) {
                    return;
                }
                // Written back before notifying, so a later rebind of this row shows the user's
                // choice.
                grades[position] = rating;
                // The activity is checked first; since each constructor sets only one host,
                // exactly one branch runs.
                if (activity != null) {
                    activity.setScoreGrade(position, rating);
                } else if (fragment != null) {
                    fragment.setScoreGrade(position, rating);
                }
            }
        });
        return row;
    }
}
