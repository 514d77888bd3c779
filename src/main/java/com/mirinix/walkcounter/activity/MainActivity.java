/*
 * Builds all three tab fragments up front and switches among them with showTab. A fragment is
 * added the first time its tab is picked, and after that it is only shown or hidden. The tab views
 * and the fragments share index order, so tabs[i] selects fragments[i]. The step fragment is also
 * kept in its own field so that coin changes can reach it.
 */
package com.mirinix.walkcounter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.base.BaseActivity;

import app.fragment.analy.HomeAnalyFragment;
import app.fragment.analy.SettingFragment;
import app.fragment.analy.StepFragment;

/**
 * The main screen: the step, analysis and settings tabs, one shown at a time. A fragment that is
 * not shown is kept hidden.
 */
public final class MainActivity extends BaseActivity implements View.OnClickListener {

  private final StepFragment stepFragment = new StepFragment();
  /**
   * The order must match tabs. Index 0 is the step fragment, which onCreate shows first.
   */
  private final Fragment[] fragments = {stepFragment, new HomeAnalyFragment(), new SettingFragment()};
  private final int[] tabs = {R.id.tab_step, R.id.tab_analy, R.id.tab_setting};

  public MainActivity() {
    super(R.layout.activity_main);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(getResources().getColor(R.color.white));
    for (int tab : tabs) {
      findViewById(tab).setOnClickListener(this);
    }
    showTab(0);
  }

  @Override
  public void onClick(View view) {
    for (int i = 0; i < tabs.length; i++) {
      if (view.getId() == tabs[i]) {
        showTab(i);
      }
    }
  }

  private void showTab(int index) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (int i = 0; i < fragments.length; i++) {
      // Marks only the chosen tab view as selected and clears the others.
      findViewById(tabs[i]).setSelected(i == index);
      if (i != index) {
        if (fragments[i].isAdded()) {
          transaction.hide(fragments[i]);
        }
      } else if (fragments[i].isAdded()) {
        transaction.show(fragments[i]);
      } else {
        // A fragment joins the container only the first time its tab is chosen and then stays
        // added, so visiting every tab leaves exactly three fragments.
        transaction.add(R.id.main_container, fragments[i]);
      }
    }
    // commitNow applies the transaction before it returns, so the chosen fragment is already
    // showing when showTab ends.
    transaction.commitNow();
  }

  /**
   * Called after coins were spent elsewhere: the step screen shows the new balance.
   */
  public void onCoinsChanged() {
    stepFragment.updateCoinDisplay();
  }
}
