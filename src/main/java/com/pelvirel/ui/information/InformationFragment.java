/*
 * Hosts two child fragments, an information tab and a question tab, in the information_content
 * container and switches between them from two text labels. nowTab holds the selected index into
 * fragments (0 information, 1 question), and the label colours follow it. Only the information
 * fragment is added at start; the question fragment is added the first time its label is tapped.
 */
package com.pelvirel.ui.information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_information)
public class InformationFragment extends BaseFragment {
    public final static String TAG = "InformationFragment";
    @ViewInject(R.id.textInformation)
    TextView textInformation;
    @ViewInject(R.id.textQuestion)
    TextView textQuestion;
    private InformationTabFragment informationTabFragment;
    private QuestionFragment questionFragment;
    private ArrayList<Fragment> fragments;
    private int nowTab = 0;
    private int textColor;
    private int gray;

    @Override
    protected void initData() {
        subTag = TAG;
        textColor = ContextCompat.getColor(context, R.color.text_blue);
        gray = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        informationTabFragment = new InformationTabFragment();
        questionFragment = new QuestionFragment();

        initFragment();
    }

    @Override
    protected void initListener() {
        textInformation.setOnClickListener(this);
        textQuestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The old index is kept before nowTab changes so showFragmentTab can pause the fragment
        // being left.
        int tempTab = nowTab;
        switch (view.getId()) {
            case R.id.textInformation:
                textInformation.setTextColor(textColor);
                textQuestion.setTextColor(gray);
                nowTab = 0;
                showFragmentTab(tempTab);
                break;
            case R.id.textQuestion:
                nowTab = 1;
                textInformation.setTextColor(gray);
                textQuestion.setTextColor(textColor);
                showFragmentTab(tempTab);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the selected fragment if needed, shows it and hides the other one. Lifecycle calls are
     * made by hand: an already added fragment gets onResume, and the tab being left gets onPause
     * unless the same tab was tapped again. Each show or hide runs in its own transaction
     * committed inside the loop, and the add transaction is committed last.
     */
    private void showFragmentTab(int tempTab) {
        Fragment needFragment = fragments.get(nowTab);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (needFragment.isAdded()) {
            needFragment.onResume();
        } else {
            fragmentTransaction.add(R.id.information_content, needFragment);
        }
        if (tempTab != nowTab) {
            fragments.get(tempTab).onPause();
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment nowFragment = fragments.get(i);
            FragmentTransaction nowTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (nowTab == i) {
                nowTransaction.show(nowFragment);
            } else {
                nowTransaction.hide(nowFragment);
            }
            nowTransaction.commitAllowingStateLoss();
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The list order fixes the tab indexes used by nowTab, so informationTabFragment must stay at
     * 0 and questionFragment at 1.
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>();
        fragments.add(informationTabFragment);
        fragments.add(questionFragment);
        fragmentTransaction.add(R.id.information_content, informationTabFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
