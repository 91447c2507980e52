/*
 * Checks what starting the library with a key yields. Backend.initialize returns an Organization
 * whose profile, owner and element lists are asserted. Backend.configure followed by a direct
 * Solrotra.initialize call lets a bad key reach its error callback. The icon test walks from the
 * icon sets down to one set's icons. Each test relies on Backend to run a callback-style call and
 * hand back either its result or its ErrorMessage.
 */
package com.solrotra.core.data.account;

import static com.solrotra.core.Backend.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.core.Backend;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.IconSet;
import com.solrotra.core.data.core.Element;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.ErrorMessage;
import com.solrotra.core.task.QueryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Initialize with a key, and the icon library.
 */
@RunWith(RobolectricTestRunner.class)
public class SolrotraTest {

    @Test
    public void initializeGivesTheKeysOrganization() {
        Organization org = Backend.initialize();

        assertEquals("Harbour Survey Office", org.getName());
        assertEquals("HSO", org.getAbbreviation());
        assertEquals("Mira Holt", org.getContactPerson());
        assertEquals("office@harbour.example", org.getContactEmail());
        // The logo URL embeds the port Backend serves on, so the expected string is built from
        // Backend.port() instead of being written out whole.
        assertEquals("https://localhost:" + Backend.port() + "/resources/basePic/solrotraApp/7/logo/hso.png",
                org.getLogo().toJson().getString("url"));
        assertEquals(Backend.ORG_ID, org.getId());
        // Owner id 11 is the same member that FeatureTest expects as creator and updater of what
        // this key creates.
        assertEquals(11, org.getOwner().getId());
        assertEquals("Mira Holt", org.getOwner().getName());
        assertTrue(names(org.getMemberRoles()).contains("Surveyor"));
        assertTrue(names(org.getGroups()).contains("Dock team"));
        assertTrue(names(org.getTaskSets()).contains("Inspections"));
        // The loop checks all ten lists, not only the three named above, so every list the
        // organization returns must come sorted by id.
        for (List<? extends Element> list : Arrays.asList(org.getMarkerSets(), org.getLineSets(), org.getAreaSets(),
                org.getEventSets(), org.getDeviceSets(), org.getMaps(), org.getApplications(),
                org.getMemberRoles(), org.getGroups(), org.getTaskSets())) {
            OrganizationTest.assertInIdOrder(list);
        }
    }

    @Test
    public void aWrongKeyIsRefused() {
        // configure is used here in place of initialize, so the key passed on the next line is the
        // only one offered, and failure captures the ErrorMessage its callback receives.
        Backend.configure();
        ErrorMessage error = Backend.failure(cb -> Solrotra.initialize("not-a-key", cb));
        assertEquals(401, error.getCode());
        assertEquals("unknown or missing key", error.getMsg());
    }

    @Test
    public void iconSetsAndTheirOwnIcons() {
        Backend.initialize();
        QueryResult<IconSet> sets = Backend.call(Solrotra::queryIconSet);
        // The sets come back as Transport and then Basic, so index 1 below is Basic.
        assertEquals(Arrays.asList("Transport", "Basic"), Arrays.asList(sets.data.get(0).getName(), sets.data.get(1).getName()));
        IconSet basic = sets.data.get(1);
        assertEquals(3, basic.getCount());

        QueryResult<Icon> icons = Backend.call(basic::queryIcon);
        List<String> names = new ArrayList<>();
        for (Icon icon : icons.data) {
            assertEquals("Basic", icon.getSortName());
            // Each icon's SVG data is expected to be path data that opens with an M command.
            assertTrue(icon.getSvgData().startsWith("M"));
            names.add(icon.getName());
        }
        assertEquals(Arrays.asList("star", "flag", "pin"), names);
        // The set's own count and the query's page total must agree, both 3 here.
        assertEquals(basic.getCount(), icons.pageInfo.totalCount);
    }
}
