/*
 * Writes one value into the slot storage of the group that an anchor names, placing it where the
 * next group's data begins. If the value is a RememberedHolder, it is recorded first. The writer's
 * current slot range is moved to the insertion point for insertSlots and then restored, shifted by
 * one when it lay at or after that point.
 */
package unnamed;

public final class AppendSlotOperation extends SlotOperation {
    public static final AppendSlotOperation INSTANCE = new AppendSlotOperation(0, 2, 1);

    public AppendSlotOperation(int intArgs, int objectArgs, int kind) {
        super(intArgs, objectArgs, kind);
    }

    @Override
    public final void execute(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker rememberTracker, OperationContext context) {
        SlotAnchor anchor = (SlotAnchor) args.getObject(0);
        Object value = args.getObject(1);
        if (value instanceof RememberedHolder) {
            RememberedHolder holder = (RememberedHolder) value;
            rememberTracker.remembered.record(holder);
            rememberTracker.tracked.register(holder);
        }
        if (writer.insertCount != 0) {
            RuntimeChecks.fail("Can only append a slot if not current inserting");
        }
        int currentSlot = writer.currentSlot;
        int currentSlotEnd = writer.currentSlotEnd;
        int anchorIndex = writer.anchorIndex(anchor);
        int[] groups = writer.groups;
        int slotIndex = writer.dataIndex(writer.groupAddress(anchorIndex + 1), groups);
        writer.currentSlot = slotIndex;
        writer.currentSlotEnd = slotIndex;
        writer.insertSlots(1, anchorIndex);
        // The saved cursor moves past the new slot when it sat at or after it. For example, a
        // saved slot 5 with slotIndex 3 becomes 6.
        if (currentSlot >= slotIndex) {
            currentSlot++;
            currentSlotEnd++;
        }
        writer.slots[slotIndex] = value;
        writer.currentSlot = currentSlot;
        writer.currentSlotEnd = currentSlotEnd;
    }
}
