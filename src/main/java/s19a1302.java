/*
 * Runs a five-slot to-do list window in which each task is the text of one of five check boxes,
 * and an empty text marks a free slot. The add button copies the text field into the lowest free
 * slot, or shows a limit message when none is free. Checking a box greys it, and the delete button
 * turns every checked box back into an empty, unchecked, uncoloured slot. The menu changes the
 * scene fill, which shows through because the layout panes have null backgrounds. All three
 * handlers share the check boxes, text field and message label that start stores in fields.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class s19a1302 extends Application {
    /**
     * These five empty strings become the starting check box texts, so every slot begins free.
     */
    private String[] dlabel = {"","","","",""};
    private String[] wlabel = {"","","","",""};
    private String[] mlabel = {"","","","",""};
    private TextField in_task;
    private CheckBox[] cbs;
    private Button btn1;
    private Button btn2;
    private VBox vbc;
    private Scene scene;
    private Label task_max;

    public void start(Stage stage) throws Exception{
        Font fnt = new Font(24);	//size
        MenuBar menubar = new MenuBar();
        menubar.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, null, null)));
        Menu menu = new Menu("背景色の変更");
        MenuItem item1 = new MenuItem("白");
        MenuItem item2 = new MenuItem("ベージュ");
        MenuItem item3 = new MenuItem("灰色");
        item1.setId("白");
        item2.setId("ベージュ");
        item3.setId("灰色");
        menubar.getMenus().add(menu);
        ObservableList<MenuItem> items = menu.getItems();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        MenuEventHandler meh = new MenuEventHandler();
        // The handler is registered once on the menu rather than on each item; an item's action
        // event travels up to the menu with the item as its target, so this one handler can read
        // the item's id.
        menu.addEventHandler(ActionEvent.ANY, meh);

        Label label1 = new Label("☆やること");
        Label label2 = new Label("タスクを追加");
        Label label3 = new Label("チェックのついたタスクの削除");
        // Stays empty until the add button finds no free slot, and is cleared again by a deletion.
        task_max = new Label("");	//個数制限
        label2.setGraphic(new ImageView("enpitu1.png"));
        label3.setGraphic(new ImageView("gomibako1.jpg"));

        label1.setFont(fnt);
        label1.setTextFill(Color.GREEN);
        task_max.setTextFill(Color.RED);

        in_task = new TextField();
        in_task.setPromptText("タスクを入力してください");
        btn1 = new Button("追加");
        btn2 = new Button("削除");
        btn1.setId("tuika");
        btn2.setId("sakujo");
        ButtonEventHandler beh = new ButtonEventHandler();
        btn1.addEventHandler(ActionEvent.ANY, beh);
        btn2.addEventHandler(ActionEvent.ANY, beh);

        CheckEventHandler ceh = new CheckEventHandler();

        // The slot count is fixed here; the add loop's full check uses cbs.length, so it follows
        // this size.
        cbs = new CheckBox[5];
        for (int i = 0; i < cbs.length; i++){
            cbs[i] = new CheckBox(dlabel[i]);	//dlabel[i] == ""
            cbs[i].setFont(fnt);
            cbs[i].setId("task" + i);
            cbs[i].addEventHandler(ActionEvent.ANY, ceh);
        }
        vbc = new VBox();
        vbc.getChildren().addAll(cbs);
        HBox box2 = new HBox();
        ObservableList<Node> items2 = box2.getChildren();
        items2.add(label2);
        items2.add(in_task);
        items2.add(btn1);

        HBox box3 = new HBox();
        ObservableList<Node> items3 = box3.getChildren();
        items3.add(label3);
        items3.add(btn2);

        VBox box1 = new VBox();
        ObservableList<Node> items4 = box1.getChildren();
        items4.add(menubar);
        items4.add(label1);
        // addAll with a single argument adds vbc as one child, keeping the five boxes grouped
        // together.
        items4.addAll(vbc);
        items4.add(task_max);
        items4.add(box2);
        items4.add(box3);

        box1.setPadding(new Insets(10));
        box1.setSpacing(20);
        // Null backgrounds here and on the border pane let the scene fill chosen from the menu
        // show behind the content.
        box1.setBackground(null);
        BorderPane bp = new BorderPane();
        // A node has only one parent, so this moves menubar out of box1 and puts it at the top of
        // the pane.
        bp.setTop(menubar);
        bp.setCenter(box1);
        bp.setBackground(null);
        scene = new Scene(bp);

        stage.setScene(scene);	//最初の画面
        stage.setTitle("ToDoリスト");
        stage.show();
        return;

    }

    private class ButtonEventHandler implements EventHandler<ActionEvent>{

        @Override
        public void handle(ActionEvent ae) {
            String id = ((Button)ae.getTarget()).getId();
            if (id.equals("tuika")) {
                // Example: if slots 0 and 1 hold text and slot 2 is empty, i reaches 2, the text
                // goes there, and the loop stops. The full message appears only when the last slot
                // is also non-empty. An empty text field writes "" into the free slot, which
                // leaves it free.
                for (int i = 0; i < cbs.length; i++) {
                    if ("".equals(cbs[i].getText())) {//iが小さい順にテキストが空(自動prompt)
                        cbs[i].setText(in_task.getText());//テキストボックスの文字を入れる
                        in_task.setText("");//テキストボックスを空にする
                        break;
                    }

                    if (i == (cbs.length-1)) {//個数制限
                        task_max.setText("タスクが満タンです。減らしてください。");
                        in_task.setText("");//テキストボックスを空にする
                    }
                }

            }else if (id.equals("sakujo")) {
                ObservableList<Node> itemsd = vbc.getChildren();
                // The children of vbc are exactly the five check boxes, so the cast holds.
                for (int j = 0; j < itemsd.size(); j++) {
                    CheckBox cbt = (CheckBox)itemsd.get(j);
                    if (cbt.isSelected()) {//チェックマークがつけばテキスト消去し、色も戻す
                        cbt.setText("");
                        // Any deletion frees a slot, so the limit message no longer applies.
                        task_max.setText("");//個数制限の文字消去
                        cbt.setSelected(false);//チェックマークを元に戻す
                        cbt.setBackground(new Background(new BackgroundFill(null,null,null)));//色戻す
                    }
                }

            }

        }
    }

    private class CheckEventHandler implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent ae) {
            CheckBox cb0 = (CheckBox)ae.getTarget();
            // A free slot cannot stay checked: the selection is undone before result is read, so
            // the box falls to the uncoloured branch.
            if ("".equals(cb0.getText())) {
                cb0.setSelected(false);
                cb0.setBackground(new Background(new BackgroundFill(null,null,null)));//色と四角のところをnullにする
            }
            boolean result = cb0.isSelected();	//isSelected()の戻り値はbooleanでtrueかfalse
            if (result) {
                cb0.setBackground(new Background(new BackgroundFill(Color.GRAY,null,null)));
            }

            if (!result) {
            cb0.setBackground(new Background(new BackgroundFill(null,null,null)));//色と四角のところをnullにする

            }
        }
    }

    private class MenuEventHandler implements EventHandler<ActionEvent>{
        @Override
        public void handle(ActionEvent ae) {
            String id = ((MenuItem)ae.getTarget()).getId();
            // == compares references. It matches because setId received these same string
            // literals, and equal literal constants share one instance. Any other id leaves the
            // fill unchanged.
            if (id == "白") {
                scene.setFill(Color.WHITE);
            }

            if (id == "ベージュ") {
                scene.setFill(Color.BEIGE);
            }
            if (id == "灰色") {
                scene.setFill(Color.GRAY);
            }
        }
    }

    public static void main(String[] args) {
        // launch creates the application instance and calls start on the JavaFX application
        // thread.
        launch(args);

    }
}
