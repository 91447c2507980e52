/*
 * Runs the generic Create, Query, Update, Delete and Common tasks against the backend reset before
 * each test, and checks their error paths. The first tests create areas or groups, then query with
 * filters, order and paging to see the stored results. The later tests point the config at a wrong
 * path, a closed port or a silent socket, and check which error code reaches onFailure. params,
 * area and array build the request bodies.
 */
package com.solrotra.core.task;

import static com.solrotra.core.Backend.call;
import static com.solrotra.core.Backend.failure;
import static com.solrotra.core.Backend.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.solrotra.core.Backend;
import com.solrotra.core.data.base.Icon;
import com.solrotra.core.data.base.MapPoint;
import com.solrotra.core.data.base.Polygon;
import com.solrotra.core.data.core.AreaFeature;
import com.solrotra.core.data.core.AreaSet;
import com.solrotra.core.data.core.Group;
import com.solrotra.core.data.core.MemberFeature;
import com.solrotra.core.system.Config;
import com.solrotra.core.system.Solrotra;
import com.solrotra.core.system.error.Code;
import com.solrotra.core.system.error.ErrorMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The backend address, the generic tasks and commands, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Before
    public void initialize() {
        Backend.initialize();
    }

    @Test
    public void createThenQueryWithFilterOrderAndPage() {
        // The created set's id is used as the "type" filter, so the query sees only the three
        // areas made here.
        AreaSet berths = call(cb -> new CreateTask().excute(CreateType.AreaSet, params(new Edit("_name", "Berths")), cb));
        for (String name : new String[]{"B1", "B2", "B3"}) {
            AreaFeature area = call(cb -> new CreateTask().excute(CreateType.AreaFeature, area(berths, name), cb));
            assertEquals(berths.getId(), area.featureSetInfo.getId());
        }
        QueryParam query = new QueryParam();
        // eq on the set and ne on "B2" leave B1 and B3. Ordered by name ascending with page size
        // 1, page 2 is the second item, B3. The page info then reports 2 matches over 2 pages,
        // which shows that pages count from 1.
        query.addFilter(new Filter("type", FilterOperator.eq, berths.getId()));
        query.addFilter(new Filter("name", FilterOperator.ne, "B2"));
        query.setOrder(new Order("name", OrderOperator.ASC));
        query.setPagesize(1);
        query.setPage(2);

        QueryResult<AreaFeature> page = call(cb -> new QueryTask().excute(QueryType.AreaFeature, query, cb));
        assertEquals(Arrays.asList("B3"), names(page.data));
        assertEquals(2, page.pageInfo.totalCount);
        assertEquals(2, page.pageInfo.totalPage);
        // Each area's featureSetInfo carries its set's name as well as its id.
        assertEquals("Berths", page.data.get(0).featureSetInfo.getName());
    }

    @Test
    public void updateThenDelete() {
        AreaSet berths = call(cb -> new CreateTask().excute(CreateType.AreaSet, params(new Edit("_name", "Quays")), cb));
        AreaFeature area = call(cb -> new CreateTask().excute(CreateType.AreaFeature, area(berths, "Q1"), cb));

        UpdateParam rename = new UpdateParam();
        rename.addEdit(new Edit("_id", area.getId()));
        rename.addEdit(new Edit("_name", "Q1 east"));
        // Only the id and a new name are sent; the polygon comes back unchanged, so fields left
        // out of an update keep their values.
        AreaFeature renamed = call(cb -> new UpdateTask().excute(UpdateType.AreaFeature, rename, cb));
        assertEquals("Q1 east", renamed.getName());
        assertEquals(area.getPolygon(), renamed.getPolygon());

        DeleteParam delete = new DeleteParam();
        // Deletion takes a JSON array of ids under "_ids", and the answer is the backend's text
        // "deleted 1".
        delete.addEdit(new Edit("_ids", array(area.getId())));
        assertEquals("deleted 1", call(cb -> new DeleteTask().excute(DeleteType.AreaFeature, delete, cb)));
        QueryParam query = new QueryParam();
        query.addFilter(new Filter("type", FilterOperator.eq, berths.getId()));
        QueryResult<AreaFeature> left = call(cb -> new QueryTask().excute(QueryType.AreaFeature, query, cb));
        // Treats a null data list the same as an empty one.
        assertEquals(0, left.data == null ? 0 : left.data.size());
    }

    @Test
    public void commonTaskQuery() {
        QueryParam query = new QueryParam();
        // like with "%a%" matches names containing "a", and in takes a JSON array of allowed
        // types. The expected icons are listed in ascending id order.
        query.addFilter(new Filter("name", FilterOperator.like, "%a%"));
        query.addFilter(new Filter("type", FilterOperator.in, array(1, 2)));
        query.setOrder(new Order("id", OrderOperator.ASC));
        QueryResult<Icon> icons = call(cb -> new CommonTask().excute(CommonType.QueryIcon, query, cb));
        List<String> names = new ArrayList<>();
        for (Icon icon : icons.data) names.add(icon.getName());
        assertEquals(Arrays.asList("flag", "star", "boat"), names);
    }

    @Test
    public void commonTaskCommand() {
        Group group = call(cb -> new CreateTask().excute(CreateType.Group, params(new Edit("_name", "Night shift")), cb));
        UpdateParam join = new UpdateParam();
        join.addEdit(new Edit("_group_id", group.getId()));
        join.addEdit(new Edit("_id", 13L));
        // Joins member 13 as a non-leader; "_is_leader" goes as the Long 0.
        join.addEdit(new Edit("_is_leader", 0L));
        call(cb -> new CommonTask().excute(CommonType.MemberJoinGroup, join, cb));

        QueryParam query = new QueryParam();
        // Finds members whose group_ids array holds the new group's id; only the member joined
        // above, named "ines", should match.
        query.addFilter(new Filter("group_ids", FilterOperator.arrBeContain, array(group.getId())));
        QueryResult<MemberFeature> members = call(cb -> new QueryTask().excute(QueryType.MemberFeature, query, cb));
        assertEquals(Arrays.asList("ines"), names(members.data));
    }

    @Test
    public void anErrorAnswerReachesOnFailure() {
        // An empty DeleteParam has no _id or _ids. The backend's code 400 and its message reach
        // onFailure unchanged.
        ErrorMessage error = failure(cb -> new DeleteTask().excute(DeleteType.AreaFeature, new DeleteParam(), cb));
        assertEquals(400, error.getCode());
        assertEquals("no _id or _ids to delete", error.getMsg());
    }

    @Test
    public void unreadableAnswers() {
        Config config = new Config();
        // The port and a path are both written into the host string.
        config.httpConfig.host = "localhost:" + Backend.port() + "/elsewhere"; // a path the stand-in serves as text
        Solrotra.saveConfig(config);
        ErrorMessage error = failure(Solrotra::queryIconSet);
        assertEquals(Code.ANALYSIS_DATA_EXCEPTION, error.getCode());

        config.httpConfig.host = "localhost:" + Backend.port() + "/api/v2/rpc/view_org_fence?"; // a list, not an element
        Solrotra.saveConfig(config);
        error = failure(cb -> new UpdateTask().excute(UpdateType.AreaFeature, new UpdateParam(), cb));
        assertEquals(Code.ANALYSIS_DATA_EXCEPTION, error.getCode());
    }

    @Test
    public void noConnection() throws Exception {
        // The socket is closed before the request, so nothing listens on that port unless another
        // process takes it.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Config config = new Config();
        config.httpConfig.host = "localhost";
        config.httpConfig.port = closed;
        Solrotra.saveConfig(config);
        ErrorMessage error = failure(Solrotra::queryIconSet);
        assertEquals(Code.REQUEST_EXCEPTION, error.getCode());
    }

    @Test
    public void overtimeBoundsACallToAServerThatNeverAnswers() throws Exception {
        // The socket accepts connections but never answers. With overtime set to 1, the call must
        // end with REQUEST_EXCEPTION in under 5000 ms.
        try (ServerSocket silent = new ServerSocket(0)) {
            Config config = new Config();
            config.httpConfig.host = "localhost";
            config.httpConfig.port = silent.getLocalPort();
            config.httpConfig.overtime = 1;
            Solrotra.saveConfig(config);
            long start = System.currentTimeMillis();
            ErrorMessage error = failure(Solrotra::queryIconSet);
            assertEquals(Code.REQUEST_EXCEPTION, error.getCode());
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
    }

    private static CreateParam params(Edit... edits) {
        CreateParam param = new CreateParam();
        param.addEdits(Arrays.asList(edits));
        return param;
    }

    private static CreateParam area(AreaSet set, String name) {
        Polygon triangle = new Polygon(Arrays.asList(new MapPoint(42.35, -70.95), new MapPoint(42.35, -70.94),
                new MapPoint(42.36, -70.94)));
        // An area needs a name, its set's id under "_type", and the geometry as GeoJSON under
        // "_geom".
        return params(new Edit("_name", name), new Edit("_type", set.getId()), new Edit("_geom", triangle.toGeoJson()));
    }

    private static JSONArray array(Object... values) {
        // Wraps the values in a JSONArray, the form that in-filters, _ids and _group_ids take.
        return new JSONArray(Arrays.asList(values));
    }
}
