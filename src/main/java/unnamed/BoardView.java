/*
 * Draws a board and a status message on the MIDlet's canvas. layout must run before paint: it
 * takes the row and column counts from the GameController and sizes the cells to the canvas,
 * leaving one text line for an info bar when the settings ask for it. paint draws the background,
 * a disc per cell, the grid border, a cursor bar under the selected column and the message, either
 * in the info bar or in a centred box. The Board it paints is its own, which the controller keeps
 * in step through copyFrom.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import skeleton.AppMIDlet;
import skeleton.SettingsForm;

public final class BoardView {
    /**
     * Only entry 0 is ever set; an empty string means no message is drawn.
     */
    private String[] messages = {""};

    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int rows;
    private int messageX;
    private int messageY;
    private int fontHeight;
    private int viewHeight;
    private int viewWidth;
    private int gridPixelHeight;
    private int gridPixelWidth;
    private int statusBarWidth;

    private Canvas canvas;
    private Board board;
    private GameController controller;
    private AppMIDlet midlet;
    private SettingsForm settings;

    public BoardView(GameController controller, AppMIDlet midlet,SettingsForm settings) {
        this.controller = controller;
        this.midlet = midlet;
        board = new Board();
        this.settings=settings;


        canvas = midlet.getCanvas();
    }





    public final void layout() {
        columns = controller.getColumnCount();
        rows = controller.getRowCount();
        viewHeight = canvas.getHeight();
        viewWidth = canvas.getWidth();
        messages[0] = "";


        // Same small system font that paint uses, so the reserved line matches the drawn text.
        fontHeight = Font.getFont(Font.STYLE_PLAIN, Font.FACE_SYSTEM, Font.SIZE_SMALL).getHeight();


        statusBarWidth = viewWidth;


        // Two pixels are held back from the height, plus one font line with the info bar: height
        // 200, font 14 and 6 rows give (200 - 2 - 14) / 6 = 30.
        if(settings.isInfobar()){
            cellHeight = (viewHeight - 2-fontHeight) / rows;


        }else {
            cellHeight = (viewHeight - 2) / rows;
        }
        cellWidth=(viewWidth-2)/columns;


        // Square mode uses the smaller size for both, so 34 by 30 becomes 30 by 30.
        if(settings.isSquareBoard()){
            int cellHeightWidthDiff=  cellWidth-cellHeight;
            int size= (cellHeightWidthDiff<0)?cellWidth:cellHeight;
            cellHeight=size;
            cellWidth=size;
        }

        gridPixelWidth = cellWidth * columns;
        gridPixelHeight=cellHeight*rows;



        messageX =0;
        // Starts below the 3-pixel cursor bar drawn from gridPixelHeight + 1.
        messageY=gridPixelHeight+4;


    }

    public final void paint(Graphics graphics) {
        // Clear background


        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, viewWidth, viewHeight);

        graphics.setColor(0x0000aa);
        graphics.fillRect(0, 0, gridPixelWidth, gridPixelHeight);


        // Render grid
        int[][] grid = board.getGrid();

        // Rows are scanned from the top, so the first piece met in the last move's column is that
        // column's top piece; only it gets the brighter colour.
        boolean drawingLastMove=false;
        if (grid != null) {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < columns; col++) {

                    if (grid[row][col] == 0) {
                            graphics.setColor(0x000000);

                    } else if (grid[row][col] == Board.PLAYER1) {
                        if(!drawingLastMove && board.getLastMove().getX()==col){
                            graphics.setColor(0xff0000);
                            drawingLastMove=true;
                        }else {
                            graphics.setColor(0xaa0000);
                        }
                    } else if (grid[row][col] == Board.PLAYER2) {
                        if(!drawingLastMove && board.getLastMove().getX()==col){
                            graphics.setColor(0xffff00);
                            drawingLastMove=true;
                        }else {
                            graphics.setColor(0xaaaa00);
                        }
                    }
                    // Each disc is inset by one pixel on every side of its cell.
                    graphics.fillArc(col * cellWidth + 1, row * cellHeight + 1, cellWidth - 2, cellHeight - 2, 0, 360);
                }
            }
        }

        // Render grid's border
        graphics.setColor(0x777777);
        graphics.drawRect(0, 0, gridPixelWidth, gridPixelHeight);

        // Render current column cursor
        graphics.setColor(0xff0000);
        // Marks the column the next drop will use.
        graphics.fillRect(controller.getCursor() * cellWidth, gridPixelHeight + 1, cellWidth, 3);


        if(settings.isInfobar()){
            graphics.setColor(0x000000);
            graphics.fillRect(0,messageY,statusBarWidth,fontHeight);
        }

            graphics.setColor(0xffffff);

            Font font = Font.getFont(Font.STYLE_PLAIN, Font.FACE_SYSTEM, Font.SIZE_SMALL);

            graphics.setFont(font);


            if (messages[0].length() !=0) {

                if(settings.isInfobar()){
                    graphics.drawString(messages[0], messageX+1, messageY + 1, Graphics.LEFT | Graphics.TOP);
                }else {
                    // Without the info bar the message sits in a white box centred on the canvas,
                    // one font line high per non-null entry and one pixel wider than the widest
                    // entry.
                    int longestString = 0;
                    int spacing = font.getHeight();
                    int nonNull = 0;


                    for (int i = 0; i < messages.length; i++) {
                        if (messages[i] != null) {
                            nonNull++;
                        }
                    }


                    int textHeight = nonNull * spacing;


                    for (int i = 0; i < messages.length; i++) {
                        if (messages[i] != null) {
                            int width = font.stringWidth(messages[i]);
                            if (width > longestString) {
                                longestString = width;
                            }
                        }

                    }
                    longestString+=1;

                    int x = (viewWidth - longestString) / 2;
                    int y = (viewHeight - textHeight) / 2;

                    graphics.setColor(0x000000);
                    graphics.drawRect(x - 1, y - 1, longestString + 1, textHeight + 1);


                    graphics.setColor(0xffffff);
                    graphics.fillRect(x, y, longestString, textHeight);

                    int offset = 0;
                    graphics.setColor(0x000000);

                    for (int i = 0; i < messages.length; i++) {
                        if (messages[i] != null) {
                            // Each line is centred horizontally, one spacing below the previous.
                            graphics.drawString(messages[i], viewWidth / 2, y + 1 + (offset++) * spacing, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                }
            }




    }

    public final Board getBoard() {
        return board;
    }

    public final void setMessage(String m){
        messages[0]=m;
    }

    public final void repaint(){
        // Painting is requested through the MIDlet instead of drawing directly.
        midlet.refresh();
    }
}
