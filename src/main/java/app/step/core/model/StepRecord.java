/*
 * Immutable holder for one row of the step table. Both fields are fixed at construction, and
 * StepDataDao builds one for the matching row it reads.
 */
package app.step.core.model;

/**
 * One row of the step table: the date as DateUtil formats it and that day's total, both text.
 */
public final class StepRecord {
    private final String curDate;
    private final String totalSteps;

    public StepRecord(String curDate, String totalSteps) {
        this.curDate = curDate;
        this.totalSteps = totalSteps;
    }

    public final String getCurDate() {
        return curDate;
    }

    public final String getTotalSteps() {
        return totalSteps;
    }
}
