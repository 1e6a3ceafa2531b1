/*
 * JUnit tests that start the JavaFX platform once and open a fresh s19a1302 window on a new Stage
 * before each test. They drive the window only through its controls, which they find by id, style
 * class or text colour. Each test body runs inside onFx, so controls are touched on the FX thread,
 * and a failed assertion reaches the test thread and fails the test. The startFx step must run
 * before open, and close hides the window after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.layout.Background;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the real window as launch does and drives it only through its own controls. */
class s19a1302Test {
    /**
     * Expected text of the red label once an add is tried while all five slots are full.
     */
    private static final String FULL = "タスクが満タンです。減らしてください。";
    private Stage stage;

    /**
     * Lets the lambdas given to onFx throw checked exceptions, which Runnable would not allow.
     */
    interface FxAction {
        void run() throws Exception;
    }

    /** Runs the action on the FX thread and waits, passing on what it throws. */
    static void onFx(FxAction action) throws Exception {
        // The FutureTask lets the test thread block on get until the FX thread has run the action.
        FutureTask<Void> task = new FutureTask<>(() -> {
            action.run();
            return null;
        });
        Platform.runLater(task);
        try {
            // A failed assertion on the FX thread arrives here wrapped in ExecutionException.
            task.get();
        } catch (ExecutionException e) {
            // Assertion failures are Errors, so they are rethrown unchanged and JUnit reports the
            // original failure.
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            // Any other cause must be an Exception, since run declares only Exception.
            throw (Exception) e.getCause();
        }
    }

    @BeforeAll
    static void startFx() {
        // Platform.startup throws if the runtime is already started, so it runs once for the whole
        // class.
        Platform.startup(() -> {});
        // Without this, hiding the last window in close would let the FX runtime exit, and later
        // runLater tasks would never run.
        Platform.setImplicitExit(false);
    }

    @BeforeEach
    void open() throws Exception {
        onFx(() -> {
            stage = new Stage();
            // The test startShowsFiveEmptyTasks checks that start has shown the stage and set its
            // title.
            new s19a1302().start(stage);
        });
    }

    @AfterEach
    void close() throws Exception {
        onFx(() -> stage.hide());
    }

    private Node find(String selector) {
        // Returns the first node matching the CSS selector, or null when none matches.
        return stage.getScene().lookup(selector);
    }

    private CheckBox task(int i) {
        // The task check boxes are taken to have ids task0 to task4, matching the loops over 0 to
        // 4.
        return (CheckBox) find("#task" + i);
    }

    private TextField field() {
        // Only the first text field in the scene is used.
        return (TextField) find(".text-field");
    }

    /** The red label under the tasks. */
    private Label message() {
        // The label is found by its red text fill, not by id; get throws if no label is red.
        return (Label) stage.getScene().getRoot().lookupAll(".label").stream()
                .filter(n -> Color.RED.equals(((Label) n).getTextFill())).findFirst().get();
    }

    private void add(String text) {
        field().setText(text);
        ((Button) find("#tuika")).fire();
    }

    private void fillAll() {
        for (int i = 0; i < 5; i++) {
            add("タスク" + i);
        }
    }

    private static boolean gray(CheckBox box) {
        Background background = box.getBackground();
        // A box counts as gray only if it has a background whose first fill equals Color.GRAY; a
        // null background counts as not gray.
        return background != null && Color.GRAY.equals(background.getFills().get(0).getFill());
    }

    @Test
    void startShowsFiveEmptyTasks() throws Exception {
        onFx(() -> {
            assertEquals("ToDoリスト", stage.getTitle());
            assertTrue(stage.isShowing());
            for (int i = 0; i < 5; i++) {
                assertEquals("", task(i).getText());
                assertFalse(task(i).isSelected());
            }
            assertEquals("", message().getText());
        });
    }

    @Test
    void addFillsLowestEmptySlot() throws Exception {
        onFx(() -> {
            add("買い物");
            assertEquals("買い物", task(0).getText());
            assertEquals("", field().getText());
            add("掃除");
            assertEquals("掃除", task(1).getText());
            assertEquals("", field().getText());
            // An empty string must not take a slot, so 洗濯 lands in slot 2, not 3.
            add("");
            add("洗濯");
            assertEquals("洗濯", task(2).getText());
        });
    }

    @Test
    void sixthTaskIsRefused() throws Exception {
        onFx(() -> {
            fillAll();
            assertEquals("", message().getText());
            // A sixth add leaves the five tasks as they were, still clears the field, and sets the
            // red message.
            add("六つ目");
            for (int i = 0; i < 5; i++) {
                assertEquals("タスク" + i, task(i).getText());
            }
            assertEquals("", field().getText());
            assertEquals(FULL, message().getText());
        });
    }

    @Test
    void checkedTaskTurnsGrayAndEmptySlotStaysUnchecked() throws Exception {
        onFx(() -> {
            add("買い物");
            task(0).fire();
            assertTrue(task(0).isSelected());
            assertTrue(gray(task(0)));
            task(0).fire();
            assertFalse(task(0).isSelected());
            assertFalse(gray(task(0)));
            // Firing an empty slot's box must leave it unselected and not gray.
            task(1).fire();
            assertFalse(task(1).isSelected());
            assertFalse(gray(task(1)));
        });
    }

    @Test
    void deleteEmptiesCheckedTasksAndClearsMessage() throws Exception {
        onFx(() -> {
            fillAll();
            add("六つ目");
            Button delete = (Button) find("#sakujo");
            // With nothing checked, delete leaves the full message in place.
            delete.fire();
            assertEquals(FULL, message().getText());
            task(1).fire();
            task(3).fire();
            delete.fire();
            for (int i = 0; i < 5; i++) {
                // Only slots 1 and 3 were checked, so only they are emptied, and every box ends
                // unchecked and not gray.
                boolean deleted = i == 1 || i == 3;
                assertEquals(deleted ? "" : "タスク" + i, task(i).getText());
                assertFalse(task(i).isSelected());
                assertFalse(gray(task(i)));
            }
            assertEquals("", message().getText());
        });
    }

    @Test
    void menuSetsBackgroundColour() throws Exception {
        onFx(() -> {
            // The root is taken to be a BorderPane with the menu bar on top; the first menu's
            // items set the scene fill to white, beige and gray, in that order.
            MenuBar menubar = (MenuBar) ((BorderPane) stage.getScene().getRoot()).getTop();
            List<MenuItem> items = menubar.getMenus().get(0).getItems();
            // Gray first, so that white is seen to change the fill.
            items.get(2).fire();
            assertEquals(Color.GRAY, stage.getScene().getFill());
            items.get(0).fire();
            assertEquals(Color.WHITE, stage.getScene().getFill());
            items.get(1).fire();
            assertEquals(Color.BEIGE, stage.getScene().getFill());
        });
    }
}
