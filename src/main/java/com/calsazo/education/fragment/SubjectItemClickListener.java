/*
 * Turns a tap in the subject grid into a subject name and numeric id. The lookup is by the
 * drawable resource id stored for that grid position. The fragment then opens the subject's
 * exercise list for its current grade.
 */
package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AdapterView;

import mobi.icef1timu511.souti.R;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    final ExerciseSubjectFragment fragment;
    SubjectItemClickListener(ExerciseSubjectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // subjectList holds the drawable resource id shown at each position. That id, not the
        // position, decides the subject, so the mapping holds whatever order the grid uses.
        Integer subjectLogo = (Integer) fragment.subjectList.get(position);
        // These defaults apply when the drawable matches no case. The default branch then opens
        // the list with an empty name and subject id 1.
        String subjectName = "";
        int subjectId = 1;
        // Ids run 1 to 9 in the order math, Chinese, English, politics, history, geography,
        // physics, chemistry, biology. For example, selector_physics yields 7.
        switch (subjectLogo) {
            case R.drawable.selector_math:
                // 数学
                subjectName = "数学";
                subjectId = 1;
                break;

            case R.drawable.selector_chinese:
                // 语文
                subjectName = "语文";
                subjectId = 2;
                break;

            case R.drawable.selector_english:
                // 英语
                subjectName = "英语";
                subjectId = 3;
                break;

            case R.drawable.selector_political:
                // 政治
                subjectName = "政治";
                subjectId = 4;
                break;

            case R.drawable.selector_history:
                // 历史
                subjectName = "历史";
                subjectId = 5;
                break;

            case R.drawable.selector_geography:
                // 地理
                subjectName = "地理";
                subjectId = 6;
                break;

            case R.drawable.selector_physics:
                // 物理
                subjectName = "物理";
                subjectId = 7;
                break;

            case R.drawable.selector_chemistry:
                // 化学
                subjectName = "化学";
                subjectId = 8;
                break;

            case R.drawable.selector_biological:
                // 生物
                subjectName = "生物";
                subjectId = 9;
                break;

            default:
                break;
        }

        // Both currentGrade and gradeId are passed along with the subject, so the opened list is
        // tied to the grade currently shown.
        ExerciseSubjectFragment.openSubjectList(fragment, subjectName, subjectId, fragment.currentGrade, fragment.gradeId);
    }
}
