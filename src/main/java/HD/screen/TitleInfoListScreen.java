/*
 * Centred plate that shows a fixed table of ranks. Four header cells sit on semi-transparent
 * boxes, and nine rows of text are spaced 28 px apart below them. All data is hard-coded strings,
 * and closing the plate removes the module.
 */
package HD.screen;

import HD.connect.EventConnect;
import HD.screen.component.InfoPlate;
import HD.tool.CString;
import HD.tool.Config;

import JObject.JObject_2;
import JObject.RgbObject;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class TitleInfoListScreen extends engineModule.Module {

    private InfoPlate plate;

    public TitleInfoListScreen() {
        plate = new InfoPlate(392);

        CString title = new CString(Config.FONT_BLOD_ITALIC_28, " ● 爵位一览表");
        title.setInsideColor(0xFFFFFF);
        plate.setTitle(title);

        plate.setOnCloseListener(new EventConnect() {

            @Override
            public void action() {
                GameManage.remove(TitleInfoListScreen.this);
            }
        });

        plate.setContext(new Context());
    }

    public void paint(Graphics g) {
        Config.renderBackGround(g);
        plate.position(GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
        plate.paint(g);
    }

    public void pointerPressed(int x, int y) {
        plate.pointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        plate.pointerReleased(x, y);
    }

    public void pointerDragged(int x, int y) {
        plate.pointerDragged(x, y);
    }

    private class Context extends JObject_2 {

        /**
         * Column headers; each row of context is read by the same column index.
         */
        private final String[] TITLE = {"爵位", "所需声望", "兼职数量", "可出战佣兵数"};
        private String[][] context;
        private RgbObject bg;
        private CString[] title;

        public Context() {
            // Nine rows of four cells, drawn exactly as written.
            context = new String[][]{{"平民", "0", "2", "2"}
                , {"骑士", "10000", "2", "2"}
                , {"勋爵", "20000", "3", "2"}
                , {"男爵", "50000", "3", "2"}
                , {"子爵", "80000", "4", "2"}
                , {"伯爵", "100000", "5", "2"}
                , {"侯爵", "450000", "5", "3"}
                , {"公爵", "800000", "6", "4"}
                , {"亲王", "10000000", "6", "5"},};

            initialization(x, y, plate.getWidth() - 16, plate.getHeight() - 104, anchor);

            // Each header cell is 144×32 and semi-transparent black (alpha 0xBF).
            bg = new RgbObject(144, 32, 0xBF000000);


            this.title = new CString[TITLE.length];
            for (int i = 0; i < title.length; i++) {
                title[i] = new CString(Config.FONT_BLOD_18, TITLE[i]);
                title[i].setInsideColor(0xFFFFFF);
            }
        }

        public void paint(Graphics g) {
            final int space = 4;
            // The header row is (144 + 4) × 4 = 592 px wide, trailing gap included.
            int width = (bg.getWidth() + space) * title.length;

            // This offset centres the header row. For a 700 px content area it is (700 − 592) >> 1
            // = 54.
            int baseLeft = ((getWidth() - width) >> 1);
            for (int i = 0; i < title.length; i++) {
                // A single box is moved to each column in turn. All columns share one top edge, so
                // the bottom it keeps after the loop is valid for the rows below.
                bg.position(getLeft() + baseLeft + i * (bg.getWidth() + space), getTop(), 20);
                bg.paint(g);
                title[i].position(bg.getMiddleX(), bg.getMiddleY(), 3);
                title[i].paint(g);
            }

            g.setColor(0xf0f0f0);
            g.setFont(Config.FONT_16);
            for (int j = 0; j < context.length; j++) {
                for (int i = 0; i < context[j].length; i++) {
                    // Each cell is centred on its column: x = baseLeft + 74 + i × 148. The first
                    // row sits 12 px below the headers, and each row adds 28 px, so the ninth row
                    // is 236 px below them.
                    g.drawString(context[j][i], getLeft() + baseLeft + (bg.getWidth() + space) / 2 + (i * (bg.getWidth() + space)), bg.getBottom() + 12 + (j * 28), 3);
                }
            }
        }
    }
}
