/*
 * Finds the group item with the highest float reading, taken from each item's metric or from that
 * metric's bound as the mode selects, and returns that reading boxed.
 */
package unnamed;

import java.util.ArrayList;

public final class MaxValueSupplier implements BrushValue {
	/**
	 * Zero reads metric values; any other number reads the bound values.
	 */
	public final int mode;
	public final Group group;

	public MaxValueSupplier(Group group, int mode) {
		this.mode = mode;
		this.group = group;
	}

	// Returns the largest value among the group's items, or 0 when there are none.
	@Override
	public final Object invoke() {
		float zero = 0f;
		Object c = null;

		switch (mode) {
			case 0: {

				// The group's items must be an ArrayList of Item, or the casts throw
				// ClassCastException.
				ArrayList items = (ArrayList) group.items;

				if (!items.isEmpty()) {
					c = items.get(0);
					float val = ((Item) c).metric.value();
					int end = items.size() - 1;

					if (1 <= end) {
						int i = 1;
						while (true) {
							Object t = items.get(i);
							float val2 = ((Item) t).metric.value();
							// Float.compare keeps the first of tied maxima and ranks NaN above
							// every number; for readings 2, 5, 5 the second item wins.
							if (Float.compare(val, val2) < 0) {
								c = t;
								val = val2;
							}

							if (i == end)
								break;
							i++;
						}
					}
				}

				Item b = (Item) c;
				return b != null ? b.metric.value() : zero;
			}
			default: {

				ArrayList items = (ArrayList) group.items;

				if (!items.isEmpty()) {
					c = items.get(0);
					// Same scan as mode 0, but each reading comes from the metric's bound.
					float val = ((Item) c).metric.bound.value();
					int end = items.size() - 1;

					if (1 <= end) {
						int i = 1;
						while (true) {
							Object t = items.get(i);
							float val2 = ((Item) t).metric.bound.value();
							if (Float.compare(val, val2) < 0) {
								c = t;
								val = val2;
							}

							if (i == end)
								break;
							i++;
						}
					}
				}

				Item b = (Item) c;
				return b != null ? b.metric.bound.value() : zero;
			}
		}
	}
}
