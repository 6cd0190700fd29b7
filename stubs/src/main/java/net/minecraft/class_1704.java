// Stand-in for Minecraft's BeaconScreenHandler (class_1704), not the game: slot 0 takes a payment
// item, the slots after it are a player's inventory.
package net.minecraft;

import java.util.List;

public class class_1704 extends class_1703 {
    private static final List<class_1792> PAYMENTS = List.of(
            class_1802.field_8477, class_1802.field_8687, class_1802.field_8620, class_1802.field_8695, class_1802.field_22020);

    public class_1704(class_1277 playerInventory) {
        addSlot(new class_1735(new class_1277(1), 0) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return PAYMENTS.contains(stack.method_7909());
            }
        });
        for (int index = 0; index < playerInventory.size(); index++) {
            addSlot(new class_1735(playerInventory, index));
        }
    }

    // A single payment item moves into the empty payment slot; anything else moves nothing.
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1735 from = method_7611(slot);
        class_1735 payment = method_7611(0);
        class_1799 stack = from.method_7677();
        if (slot > 0 && stack.method_7947() == 1 && payment.method_7677().method_7960() && payment.method_7680(stack)) {
            payment.method_53512(stack);
            from.method_53512(class_1799.field_8037);
            return stack;
        }
        return class_1799.field_8037;
    }
}
