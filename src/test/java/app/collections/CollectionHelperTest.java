/*
 * Checks CollectionHelper's fixed lists: singleton equals Collections.singletonList of its element
 * and refuses both set and add, and emptyList always returns the same empty instance, which
 * refuses add. A third test checks that Validator.checkExpression puts the expression text into
 * its exception message.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.checks.Validator;

public class CollectionHelperTest {
    @Test
    public void singletonHoldsItsElementAndRefusesChanges() {
        List list = CollectionHelper.singleton("only");
        assertEquals(Collections.singletonList("only"), list);
        // set is refused as well as add, so the list is not merely fixed-size.
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "other"));
        assertThrows(UnsupportedOperationException.class, () -> list.add("more"));
    }

    @Test
    public void emptyListIsOneSharedEmptyList() {
        List list = CollectionHelper.emptyList();
        assertTrue(list.isEmpty());
        // assertSame checks identity: two calls must return one object.
        assertSame(list, CollectionHelper.emptyList());
        assertThrows(UnsupportedOperationException.class, () -> list.add("item"));
    }

    @Test
    public void checkNamesTheNullExpression() {
        NullPointerException failure = assertThrows(NullPointerException.class,
                () -> Validator.checkExpression(null, "singletonList(element)"));
        assertTrue(failure.getMessage().contains("singletonList(element)"));
    }
}
