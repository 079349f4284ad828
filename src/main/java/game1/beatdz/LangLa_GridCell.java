/*
 * Pairs a row and a column with the LangLa_CellGrid they belong to.
 */
package game1.beatdz;

class LangLa_GridCell {
    public int row;
    public int column;
    LangLa_CellGrid grid;

    public LangLa_GridCell(LangLa_CellGrid grid, int row, int column) {
        this.grid = grid;
        this.row = row;
        this.column = column;
    }
}
