package game3.com.tgame.model;

public class Caption {
    public static String[] rx = {"", "", "", "", "", "", "", "Ghép Đá"};
    public static String q = "Ghép vật phẩm";
    public static String bi = "Ghép";
    public static String I = "Kết quả";
    public static String aV = "Hành trang";
    public static String nD = "Cần ít nhất 2 vật phẩm để ghép";
    public static String nE = "Chọn vật phẩm cần ghép";
    public static String nF = "Hãy chọn vật phẩm trong hành trang";
    public static String nG = "Chỉ số tăng thêm: #%";
    public static String nH = "Bạn có chắc muốn ghép?";
    public static String nI = "Đang ghép...";
    public static String nJ = "Vật phẩm nhận được";
    public static String nK = "sẽ bị khóa";
    public static String panelTitle = q, fuseButton = bi, resultSlotLabel = I, notEnoughMaterials = nD, fuseSelectHint = nE,
            noBaseItem = nF, fuseConfirm = nH, fuseLevelText = nG, fuseWaiting = nI, fuseNoteFirst = nJ, fuseNoteSecond = nK;
    public static String select = "Chọn", takeOut = "Lấy ra", close = "Đóng", ok = "OK", cancel = "Hủy", level = "Cấp #",
            locked = "Đã khóa";
}
