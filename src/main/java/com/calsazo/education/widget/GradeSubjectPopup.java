/*
 * Full-screen popup for picking a grade and a subject from two grids, with a confirm button. The
 * constructor fills a GradeAdapter and a SubjectAdapter from the lists passed in and marks the
 * starting cells. After that, each grid tap moves that adapter's selection, caches the chosen id,
 * name and position, redraws the grid and reports the choice to the listener. The confirm button
 * only forwards onConfirm and does not dismiss the popup itself. With no listener set, taps still
 * move the highlight but report nothing.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.calsazo.education.adapter.GradeAdapter;
import com.calsazo.education.adapter.SubjectAdapter;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.SubjectItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class GradeSubjectPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;

    private Button confirmButton;

    private NoScrollGirdView subjectGrid;

    private NoScrollGirdView gradeGrid;

    private SubjectAdapter subjectAdapter;

    private GradeAdapter gradeAdapter;

    /**
     * Both positions start at 0 and change only on taps; the constructor's gradePosition and
     * subjectPosition arguments go to the adapters, not to these fields.
     */
    private int subjectPosition;

    private int gradePosition;

    /**
     * These id and name fields stay null until the user taps a cell, because the preset selection
     * from the constructor does not fill them.
     */
    private String subjectId;
    private String subjectName;

    private String gradeId;
    private String gradeName;

    private GradeSubjectListener listener;

    private View contentView;

    /**
     * The view's root must be a ScrollView, since it is cast to one below. It must also contain
     * the make_sure, grade_value, subject_value and view_blank_bottom ids.
     */
    public GradeSubjectPopup(View view, Context context, ArrayList<GradeItem> grades, ArrayList<SubjectItem> subjects, int gradePosition, int subjectPosition) {
        super(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.context = context;
        this.contentView = view;

        confirmButton = (Button) contentView.findViewById(R.id.make_sure);
        gradeGrid = (NoScrollGirdView) contentView.findViewById(R.id.grade_value);
        subjectGrid = (NoScrollGirdView) contentView.findViewById(R.id.subject_value);


        subjectAdapter = new SubjectAdapter(this.context);
        gradeAdapter = new GradeAdapter(this.context);

        subjectAdapter.addSubjects(subjects);
        gradeAdapter.addGrades(grades);

        // The selection is set before the adapters are attached, so the first draw already
        // highlights the preset cells.
        subjectAdapter.setSelectedPosition(subjectPosition);
        gradeAdapter.setSelectedPosition(gradePosition);

        gradeGrid.setAdapter(gradeAdapter);
        subjectGrid.setAdapter(subjectAdapter);

        gradeGrid.setOnItemClickListener(this);
        subjectGrid.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);

        blankBottomView = contentView.findViewById(R.id.view_blank_bottom);

        ((ScrollView)contentView).setOnTouchListener(new GradeSubjectTouchListener(this));
    }

    View blankBottomView;

    public final void setListener(GradeSubjectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch goes by the grid's view id, which lets both grids share this one listener; a
        // tap from any other AdapterView matches no case and changes nothing.
        switch (parent.getId()) {
            case R.id.subject_value:
                subjectAdapter.setSelectedPosition(position);
                subjectId = subjectAdapter.subjects.get(position).subjectId;
                subjectName = subjectAdapter.subjects.get(position).name;
                subjectPosition = position;
                // Redrawing the grid clears the old highlight and shows the new one.
                subjectAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSubjectSelected(subjectName, position, subjectId);
                }
                break;
            case R.id.grade_value:
                gradeAdapter.setSelectedPosition(position);
                gradeId = gradeAdapter.grades.get(position)._id;
                gradeName = gradeAdapter.grades.get(position).name;
                gradePosition = position;
                gradeAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onGradeSelected(gradeName, position, gradeId);
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Leaves only the subject section by hiding the grade title, grid and divider and showing the
     * top line instead; the grade grid keeps its adapter and listener but can no longer be seen.
     */
    public final void hideGradeViews() {
        contentView.findViewById(R.id.grade_title).setVisibility(View.GONE);
        contentView.findViewById(R.id.grade_value).setVisibility(View.GONE);
        contentView.findViewById(R.id.grade_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
    }

}
