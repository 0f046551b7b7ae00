/*
 * Dialog that shows grades in a grid with ok and cancel buttons, and holds a callback for its
 * listener classes. The constructor stores the titles, the grades and the callback. onCreate
 * builds the grid adapter and preselects one position. It then hands this dialog to three listener
 * classes, for item clicks, ok and cancel, which read its package-visible fields.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calsazo.education.adapter.GradeAdapter;
import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class GradeSelectDialog extends Dialog {

    /**
     * Package-visible so that the listener classes built in onCreate can reach it, along with
     * grades and gradeAdapter.
     */
    GradeSelectCallback callback;
    private GridView gridView;
    private Context context;
    private String title;
    private String okText;
    private String cancelText;
    private int maxCount;

    ArrayList<GradeItem> grades;
    GradeAdapter gradeAdapter;

    public GradeSelectDialog(Context context, String title, int maxCount, String cancelText, String okText,
                             ArrayList<GradeItem> grades, GradeSelectCallback callback) {
        super(context, R.style.class_dialog);
        this.maxCount = maxCount;
        this.callback = callback;
        this.context = context;
        this.title = title;
        this.grades = grades;
        this.okText = okText;
        this.cancelText = cancelText;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gridview_dialog);
        gradeAdapter = new GradeAdapter(context);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView btnCancel = (TextView) findViewById(R.id.cancel);
        TextView btnOk = (TextView) findViewById(R.id.tex_ok);

        btnOk.setText(okText);
        btnCancel.setText(cancelText);

        titleView.setText(title);
        gridView = (GridView) findViewById(R.id.dialog_lv);
        gradeAdapter.addGrades(grades);
        // maxCount acts as the preselected index. With 12 grades and maxCount 5, the item at index
        // 5 is selected; with 5 or fewer grades, nothing is preselected.
        if (grades.size() > maxCount) {
            gradeAdapter.setSelectedPosition(maxCount);
        }
        gridView.setAdapter(gradeAdapter);
        gridView.setOnItemClickListener(new GradeItemClickListener(this));
        btnOk.setOnClickListener(new GradeOkClickListener(this));
        btnCancel.setOnClickListener(new GradeCancelClickListener(this));
    }

}
