/*
 * Settings screen fragment: it inflates its layout through the constructor chain, and once the
 * view exists it wires the feedback row and the about-us row so that each click opens its own
 * screen.
 */
package app.fragment.analy;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirinix.walkcounter.R;
import com.mirinix.walkcounter.activity.SubActivityAboutUs;
import com.mirinix.walkcounter.activity.SubActivityFeedback;
import com.mirinix.walkcounter.base.BaseApplication;
import com.mirinix.walkcounter.base.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 主页 设置fragment
 */
public final class SettingFragment extends BaseFragment {

    public SettingFragment() {
        this(0, 1, null);
    }

    public SettingFragment(int layout){
        super(layout);
    }

    /**
     * When bit 0 of the mask is set, as the no-argument constructor passes 1, the settings layout
     * replaces the given layout; otherwise the given layout is kept.
     */
    public SettingFragment(int layout, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? R.layout.home_frag_setting_layout : layout);
    }

    /**
     * Starts the feedback screen with the application instance as its context and false as the
     * second argument; the clicked view is not read.
     */
    private static final void openFeedback(View it){
        SubActivityFeedback.Companion.start(BaseApplication.Companion.getInstance(), false);
    }
    private static final void openAboutUs(View it){
        SubActivityAboutUs.Companion.start(BaseApplication.Companion.getInstance(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle saveinstanceState) {
        super.onViewCreated(view, saveinstanceState);
        final ConstraintLayout feedbackRow = getView().findViewById(R.id.cl_feedback);
        // Lambdas delegate to the static helpers, so neither listener holds view state of its own.
        feedbackRow.setOnClickListener(view1 -> openFeedback(view1));
        final ConstraintLayout aboutUsRow = getView().findViewById(R.id.cl_about_us);
        aboutUsRow.setOnClickListener(view1 -> openAboutUs(view1));
    }
}
