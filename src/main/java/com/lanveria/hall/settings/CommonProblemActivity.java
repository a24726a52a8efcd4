package com.lanveria.hall.settings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.hall.R;

/**
 * 常见问题
 */
public class CommonProblemActivity extends LanveriaActivity {

    /**
     * Questions and answers are shown in this order, each answer under its question.
     */
    private static final int[] QUESTIONS = { R.string.common_problem_q1,
            R.string.common_problem_q2, R.string.common_problem_q3,
            R.string.common_problem_q4, R.string.common_problem_q5 };
    private static final int[] ANSWERS = { R.string.common_problem_a1,
            R.string.common_problem_a2, R.string.common_problem_a3,
            R.string.common_problem_a4, R.string.common_problem_a5 };

    /**
     * 初始化ui
     */
    private void initViews() {
        setTitle(getString(R.string.settings_common_problem));
        bindBackClick(findViewById(R.id.head_back));
        LinearLayout contentArea = (LinearLayout) findViewById(R.id.content_area);
        for (int i = 0; i < QUESTIONS.length; i++) {
            TextView question = new TextView(this);
            question.setTextAppearance(this, R.style.TextAppearance_FAQ_QuestionText);
            question.setText(getString(QUESTIONS[i]));
            contentArea.addView(question);

            TextView answer = new TextView(this);
            answer.setTextAppearance(this, R.style.TextAppearance_FAQ_AnswerText);
            answer.setText(getString(ANSWERS[i]));
            contentArea.addView(answer);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_problem);
        initViews();
    }

}
