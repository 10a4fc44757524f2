/*
 * Pins down equality, hashing and text of three value types: DataPointAtTime over a time and a
 * float, ColorEdges over four ints, and IntValue over one int. Each is built directly and compared
 * with assertEquals and assertNotEquals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ValueTypesTest {
    private static DataPointAtTime point(long time, float dataPoint) {
        DataPointAtTime p = new DataPointAtTime();
        p.time = time;
        p.dataPoint = dataPoint;
        return p;
    }

    @Test
    public void dataPointAtTimeComparesFloatsByFloatCompare() {
        // NaN equals NaN and 0.0f differs from -0.0f, as Float.compare decides rather than ==.
        assertEquals(point(5L, Float.NaN), point(5L, Float.NaN));
        assertEquals(point(5L, Float.NaN).hashCode(), point(5L, Float.NaN).hashCode());
        assertNotEquals(point(5L, 0.0f), point(5L, -0.0f));
        assertNotEquals(point(5L, 1f), point(6L, 1f));
        assertEquals(point(1L << 32, 2f).hashCode(), point(1L << 32, 2f).hashCode());
        // 1L << 32 has its only set bit in the high half, and Long.hashCode folds it down to 1.
        // The expected hash is therefore 1 * 31 + Float.hashCode(2f), which a plain int cast of
        // time would miss, since that cast gives 0.
        assertEquals(Long.hashCode(1L << 32) * 31 + Float.hashCode(2f), point(1L << 32, 2f).hashCode());
    }

    @Test
    public void colorEdgesCompareAllFourEdges() {
        ColorEdges edges = new ColorEdges(1, 2, 3, 4);
        assertEquals(edges, new ColorEdges(1, 2, 3, 4));
        assertEquals(edges.hashCode(), new ColorEdges(1, 2, 3, 4).hashCode());
        assertNotEquals(edges, new ColorEdges(9, 2, 3, 4));
        assertNotEquals(edges, new ColorEdges(1, 9, 3, 4));
        assertNotEquals(edges, new ColorEdges(1, 2, 9, 4));
        assertNotEquals(edges, new ColorEdges(1, 2, 3, 9));
        // A bottom of 1 hashes to 1 and a right of 1 to 31, fixing bottom's weight at 1 and
        // right's at 31 in a fold by 31.
        assertEquals(1, new ColorEdges(0, 0, 0, 1).hashCode());
        assertEquals(31, new ColorEdges(0, 0, 1, 0).hashCode());
        assertEquals("ColorEdges(left=1, top=2, right=3, bottom=4)", edges.toString());
    }

    @Test
    public void intValueEqualsAndHashesByValue() {
        assertEquals(new IntValue(7), new IntValue(7));
        assertEquals(7, new IntValue(7).hashCode());
        assertNotEquals(new IntValue(7), new IntValue(8));
        // An IntValue is not equal to a boxed Integer holding the same value.
        assertNotEquals(new IntValue(7), Integer.valueOf(7));
    }
}
