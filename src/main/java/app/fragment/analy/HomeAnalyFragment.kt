/*
 * Shows a seven-day summary as three bar charts (calories, steps, kilometres), plus a lock overlay
 * that can be removed by spending coins. onViewCreated styles each chart through setupChart, then
 * loadWeekData fills four parallel lists from the step database: one value per day, plus weekday
 * names. The three update methods turn list indexes 0–6 into bars at x = 1–7. The x-axis formatter
 * reads weekDataSource when it draws, so day labels appear only after loading. Tapping the
 * exchange layout takes 100 coins from SettingPrefs and hides the lock layout.
 */
package app.fragment.analy

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.datetime.DateUtil.helper as DateHelper
import app.datetime.ToastKt.showToast
import app.step.core.model.StepRecord
import app.setting.SettingPrefs
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.mirinix.walkcounter.R
import com.mirinix.walkcounter.activity.MainActivity
import com.mirinix.walkcounter.base.BaseApplication
import com.mirinix.walkcounter.base.BaseFragment
import java.text.DecimalFormat
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeAnalyFragment(
    layoutResID: Int = R.layout.home_frag_analy_layout
) : BaseFragment(layoutResID) {

    /**
     * Both formats drop trailing zeros, so 36.260 shows as 36.26 and 2000.0 as 2000.
     */
    private val twoDecimalFormat = DecimalFormat("#.##")
    private val oneDecimalFormat = DecimalFormat("#.#")

    /**
     * The four lists are filled together. Index i in each list describes the same day, in the
     * order getRecentDates returns the dates.
     */
    private val calDataSource = LinkedList<Float>()
    private val stepDataSource = LinkedList<Float>()
    private val kmDataSource = LinkedList<Float>()
    private val weekDataSource = LinkedList<String>()

    /**
     * Called at the start of every load, so a reload replaces the week instead of appending a
     * second one.
     */
    private fun clearDataSources() {
        calDataSource.clear()
        stepDataSource.clear()
        kmDataSource.clear()
        weekDataSource.clear()
    }

    /**
     * Bars sit at x = 1 to 7, so an axis value of 3.0 maps to weekDataSource[2]. Any other value,
     * including in-between ticks, gets an empty label. Reading a day before the list holds seven
     * names throws.
     */
    private fun weekLabel(index: Float): String = when (index) {
        1.0f -> weekDataSource[0]
        2.0f -> weekDataSource[1]
        3.0f -> weekDataSource[2]
        4.0f -> weekDataSource[3]
        5.0f -> weekDataSource[4]
        6.0f -> weekDataSource[5]
        7.0f -> weekDataSource[6]
        else -> ""
    }

    /**
     * An inner class, so it reads the fragment's current weekDataSource each time the axis is
     * drawn.
     */
    private inner class WeekLabelFormatter : com.github.mikephil.charting.formatter.ValueFormatter() {
        override fun getAxisLabel(
            value: Float,
            axis: AxisBase?
        ): String = weekLabel(value)
    }

    /**
     * The cast requires the passed view to be a BarChart. Zoom and scaling are off and at most
     * seven values are drawn, matching the fixed one-week layout.
     */
    private fun setupChart(chartView: View) {
        val chart = chartView as BarChart
        chart.description = null
        chart.setMaxVisibleValueCount(7)
        chart.setPinchZoom(false)
        chart.setDrawBarShadow(false)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(false)

        chart.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setDrawGridLines(false)
            setValueFormatter(WeekLabelFormatter())
        }

        chart.axisLeft.apply {
            // Bars start from zero. Each update method sets the top of this axis.
            axisMinimum = 0f
            setDrawGridLines(false)
        }
        chart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawLabels(false)
        }
        chart.animateY(1500)
        chart.legend.setEnabled(false)
    }

    private fun bindExchangeClick() {
        val exchangeView: RelativeLayout = requireView().findViewById(R.id.analy_exchange_layout)
        exchangeView.setOnClickListener {
            onExchangeClick(it)
        }
    }

    /**
     * If the fragment has no context, nothing is read and nothing happens. With a balance of 250,
     * the stored value becomes 150, the lock overlay is hidden and the host is told to refresh its
     * coins. Below 100, only a toast is shown. The cast requires the host to be MainActivity.
     */
    private fun onExchangeClick(view: View) {
        val jbNum = context?.let { SettingPrefs.shared.getJbNum(it) }
        if (jbNum != null) {
            if (jbNum >= 100) {
                context?.let { SettingPrefs.shared.setJbNum(it, jbNum-100) }
                val lockLayout: RelativeLayout = requireView().findViewById(R.id.analy_lock_layout)
                lockLayout.visibility = View.GONE
                (activity as MainActivity).onCoinsChanged()
            } else {
                showToast("金币不足，快去走路赚金币吧！")
            }
        }
    }

    private fun loadWeekData() {
        // lifecycleScope runs this block on the main thread, so the lists and charts are touched
        // there. Only the DAO query moves to IO, once per date, one date after another.
        lifecycleScope.launch {
            run {
                clearDataSources()
                val recentDates = DateHelper.getRecentDates()
                weekDataSource.addAll(DateHelper.toWeekdayNames(recentDates))

                // A date with no stored row is replaced by a StepRecord built with "1245", and a
                // null totalSteps also becomes 1245, so every date adds exactly one value to each
                // list.
                recentDates.forEach { date ->
                    val record = withContext(Dispatchers.IO) { BaseApplication.stepDataDao.queryByDate(date) }
                        ?: StepRecord(date, "1245")
                    val stepValue = record.totalSteps?.toFloat() ?: 1245f
                    // Calories are 50 × kilometres × 1.036, so 1000 steps (0.7 km) give 36.26. The
                    // fraction is cut by the Float conversion.
                    calDataSource.add((50 * stepValue * 0.7 / 1000 * 1.036).toFloat())
                    stepDataSource.add(stepValue)
                    // Uses 0.7 metres per step, so 1000 steps give 0.7 km.
                    kmDataSource.add((0.7 * stepValue / 1000).toFloat())
                }
                // The charts are updated only after every date has been read, because each update
                // reads indexes 0 to 6. Fewer than seven dates would throw here.
                updateCalChart()
                updateStepChart()
                updateKmChart()
            }

            // average() of an empty list is NaN. For example, steps totalling 14000 over seven
            // days show an average of 2000 and a total of 14000.
            val weekCalDes = withContext(Dispatchers.IO) {
                arrayOf(
                    twoDecimalFormat.format(calDataSource.average()),
                    twoDecimalFormat.format(calDataSource.sum())
                )
            }
            val weekStepDes = withContext(Dispatchers.IO) {
                arrayOf(
                    oneDecimalFormat.format(stepDataSource.average()),
                    twoDecimalFormat.format(stepDataSource.sum())
                )
            }
            val weekKmDes = withContext(Dispatchers.IO) {
                arrayOf(
                    twoDecimalFormat.format(kmDataSource.average()),
                    twoDecimalFormat.format(kmDataSource.sum())
                )
            }

            // The short fields show only the average; the longer lines below pair the average with
            // the weekly total.
            requireView().findViewById<TextView>(R.id.analy_cal_avg).text = weekCalDes[0]
            requireView().findViewById<TextView>(R.id.analy_step_avg).text = weekStepDes[0]
            requireView().findViewById<TextView>(R.id.analy_km_avg).text = weekKmDes[0]

            requireView().findViewById<TextView>(R.id.analy_cal_des).text =
                "平均大卡:${weekCalDes[0]} 总大卡:${weekCalDes[1]}"
            requireView().findViewById<TextView>(R.id.analy_step_des).text =
                "平均步数:${weekStepDes[0]} 总步数:${weekStepDes[1]}"
            requireView().findViewById<TextView>(R.id.analy_km_des).text =
                "平均公里:${weekKmDes[0]} 总公里:${weekKmDes[1]}"
        }
    }

    /**
     * Bars go at x = 1 to 7 to match weekLabel. The axis top is set to 1.5 times the largest
     * value: a peak of 40 gives 60, leaving headroom above the tallest bar. If every value is 0,
     * the top becomes 0 as well.
     */
    private fun updateCalChart() {
        val calBarEntries = arrayListOf(
            BarEntry(1f, calDataSource[0]),
            BarEntry(2f, calDataSource[1]),
            BarEntry(3f, calDataSource[2]),
            BarEntry(4f, calDataSource[3]),
            BarEntry(5f, calDataSource[4]),
            BarEntry(6f, calDataSource[5]),
            BarEntry(7f, calDataSource[6])
        )
        calDataSource.maxOrNull()?.let { maxValue ->
            requireView().findViewById<BarChart>(R.id.analy_cal_chart).axisLeft.axisMaximum = maxValue + maxValue / 2
        }

        val chart = requireView().findViewById<BarChart>(R.id.analy_cal_chart)
        // When the chart already holds a data set, its values are replaced in place. Both the data
        // and the chart are notified so the bounds are recomputed. Otherwise a new single-set
        // BarData is built with the value labels hidden.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as BarDataSet).setValues(calBarEntries)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            val barDataSet = BarDataSet(calBarEntries, "Data Set").apply {
                color = resources.getColor(R.color.chart_color)
                setDrawValues(false)
            }
            chart.data = BarData(arrayListOf(barDataSet))
            chart.setFitBars(true)
            chart.invalidate()
        }
    }

    /**
     * Same steps as updateCalChart, using kmDataSource and the kilometre chart; for example, a
     * peak of 7 km sets the axis top to 10.5.
     */
    private fun updateKmChart() {
        val kmBarEntries = arrayListOf(
            BarEntry(1f, kmDataSource[0]),
            BarEntry(2f, kmDataSource[1]),
            BarEntry(3f, kmDataSource[2]),
            BarEntry(4f, kmDataSource[3]),
            BarEntry(5f, kmDataSource[4]),
            BarEntry(6f, kmDataSource[5]),
            BarEntry(7f, kmDataSource[6])
        )
        kmDataSource.maxOrNull()?.let { maxValue ->
            requireView().findViewById<BarChart>(R.id.analy_km_chart).axisLeft.axisMaximum = maxValue + maxValue / 2
        }

        val chart = requireView().findViewById<BarChart>(R.id.analy_km_chart)
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as BarDataSet).setValues(kmBarEntries)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            val barDataSet = BarDataSet(kmBarEntries, "Data Set").apply {
                color = resources.getColor(R.color.chart_color)
                setDrawValues(false)
            }
            chart.data = BarData(arrayListOf(barDataSet))
            chart.setFitBars(true)
            chart.invalidate()
        }
    }

    /**
     * Same steps as updateCalChart, using stepDataSource; for example, a peak of 8000 steps sets
     * the axis top to 12000.
     */
    private fun updateStepChart() {
        val stepBarEntries = arrayListOf(
            BarEntry(1f, stepDataSource[0]),
            BarEntry(2f, stepDataSource[1]),
            BarEntry(3f, stepDataSource[2]),
            BarEntry(4f, stepDataSource[3]),
            BarEntry(5f, stepDataSource[4]),
            BarEntry(6f, stepDataSource[5]),
            BarEntry(7f, stepDataSource[6])
        )
        stepDataSource.maxOrNull()?.let { maxValue ->
            requireView().findViewById<BarChart>(R.id.analy_step_chart).axisLeft.axisMaximum = maxValue + maxValue / 2
        }

        val chart = requireView().findViewById<BarChart>(R.id.analy_step_chart)
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as BarDataSet).setValues(stepBarEntries)
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            val barDataSet = BarDataSet(stepBarEntries, "Data Set").apply {
                color = resources.getColor(R.color.chart_color)
                setDrawValues(false)
            }
            chart.data = BarData(arrayListOf(barDataSet))
            chart.setFitBars(true)
            chart.invalidate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling comes before loadWeekData, so the label formatter and axis minimum are in place
        // before any data arrives. bindExchangeClick runs here because it needs the inflated view.
        setupChart(requireView().findViewById(R.id.analy_cal_chart))
        setupChart(requireView().findViewById(R.id.analy_step_chart))
        setupChart(requireView().findViewById(R.id.analy_km_chart))
        loadWeekData()
        bindExchangeClick()
    }
}
