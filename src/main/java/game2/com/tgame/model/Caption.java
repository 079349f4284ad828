/*
 * Holds the interface's Vietnamese strings as static fields. Several lines declare two or three
 * names for one string; each alias copies the reference once at class load, so assigning a new
 * value to one name leaves the others unchanged. A "#" in a string marks where Utlis.replaceAll
 * puts a value.
 */
package game2.com.tgame.model;

public class Caption {

    /**
     * MainScreen uses entry 7 as its first menu button.
     */
    public static String[] menuTitles = {"Hành Trang", "Trang Bị", "Kỹ Năng", "Nhiệm Vụ", "Bạn Bè", "Bang Hội", "Cài Đặt", "Ghép Đá"};
    /**
     * All three names start with the same string.
     */
    public static String confirmLabel = "Xác nhận", confirm = confirmLabel, actionLabel = confirmLabel;
    public static String frameTitle = "Ghép";
    public static String mergeHint = "Hãy đặt vật phẩm cần ghép vào ô", mergeGuide = mergeHint;
    public static String waitingText = "Đang chờ...", blinkHint = waitingText;
    /**
     * Only "#" is replaced; the "%" after it stays in the text.
     */
    public static String levelBonusTemplate = "Cộng thêm #%", bonusFormat = levelBonusTemplate;
    public static String previewNoteTop = "Kết quả xem trước,", resultNoteTop = previewNoteTop;
    public static String previewNoteBottom = "vật phẩm sẽ bị khóa", resultNoteBottom = previewNoteBottom;
    public static String resultLabel = "Kết quả", resultSlotLabel = resultLabel;
    public static String selectItemPrompt = "Hãy chọn vật phẩm trước", noBaseItemMessage = selectItemPrompt;
    public static String mergeConfirmText = "Bạn có chắc muốn ghép?", mergeConfirmQuestion = mergeConfirmText;
    public static String notEnoughItemsText = "Không đủ vật phẩm để ghép", notEnoughItemsMessage = notEnoughItemsText;
    public static String bagLabel = "Hành trang";
    public static String extendBagTitle = "Túi mở rộng";
    public static String itemSubmitTitle = "Nộp vật phẩm";
    public static String itemSubmitInfo = "Nộp một trang bị";
    /**
     * With "#" replaced by an amount this reads as a fee line.
     */
    public static String feeFormat = "Phí: # bạc";
    public static String itemSubmitNote = "Đồ khóa không nộp được";
    public static String select = "Chọn";
    public static String takeOut = "Lấy ra";
    public static String ok = "Đồng ý";
    public static String levelFormat = "Cấp: #";
    public static String checking = "Đang kiểm tra dữ liệu...";
    /**
     * The "#" is filled in with a value at display time.
     */
    public static String downloading = "Đang tải dữ liệu #";
    public static String downloadFailed = "Tải dữ liệu thất bại. Chạm để thử lại";
    public static String chooseServer = "Chọn máy chủ";
    public static String connectFailed = "Không kết nối được máy chủ";
}
