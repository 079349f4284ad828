/*
 * Holds the package's Vietnamese interface strings as static fields, which any code may reassign.
 * A '#' marks where Utlis.replaceAll puts a value, as in level and fuseLevelText.
 */
package game3.com.tgame.model;

public class Caption {
    /**
     * Only index 7 is filled; MainScreen uses it as its first menu name.
     */
    public static String[] screenTitles = {"", "", "", "", "", "", "", "Ghép Đá"};
    public static String panelTitle = "Ghép vật phẩm";
    public static String fuseButton = "Ghép";
    public static String resultSlotLabel = "Kết quả";
    public static String bagTab = "Hành trang";
    public static String notEnoughMaterials = "Cần ít nhất 2 vật phẩm để ghép";
    public static String fuseSelectHint = "Chọn vật phẩm cần ghép";
    public static String noBaseItem = "Hãy chọn vật phẩm trong hành trang";
    public static String fuseLevelText = "Chỉ số tăng thêm: #%";
    public static String fuseConfirm = "Bạn có chắc muốn ghép?";
    public static String fuseWaiting = "Đang ghép...";
    public static String fuseNoteFirst = "Vật phẩm nhận được";
    public static String fuseNoteSecond = "sẽ bị khóa";
    public static String select = "Chọn", takeOut = "Lấy ra", close = "Đóng", ok = "OK", cancel = "Hủy", level = "Cấp #",
            locked = "Đã khóa";
}
