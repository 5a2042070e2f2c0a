/*
 * Orders BonusTask objects by ascending need time; Long.compare avoids the overflow that
 * subtracting two longs could cause.
 */
package app.novel.reader.bonus;

import java.util.Comparator;

public final class TaskComparator implements Comparator<BonusTask> {

    @Override
    public int compare(BonusTask t1, BonusTask t2) {

        return Long.compare(t1.getNeedTime(), t2.getNeedTime());
    }

}
