/*
 * Runs a merge tab over a 25-cell materials array. The first non-null material in index order
 * becomes the main item, and setMainItem turns a copy of it into a locked preview whose options
 * merge those of every material. Pressing confirm opens a confirmation whose reply, id 2001, comes
 * back through onButtonClick and sends the placed items' bag positions to the server. After that,
 * awaitingConfirm freezes the preview until onShow clears it. The bag tab draws items passing
 * isMergeable first, then puts the other bag items in the empty cells with an overlay.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_MergeScreen extends LangLa_TabScreen
{
    /**
     * slots[0] is the main item. It is always either null or an element that setMainItem was given
     * from materials.
     */
    public Item[] slots = new Item[1]; // Vật phẩm cần cường hóa
	/**
	 * Handed to the base class by getPlacedItems as this same array. Each entry keeps its
	 * TYPE_TEMP and index so that returnItemsToBag can write it back into its bag slot.
	 */
	public Item[] materials = new Item[25]; // Vật phẩm đưa vào để ghép
    private LangLa_ItemGrid[] grids = new LangLa_ItemGrid[3];
	private LangLa_Button confirmButton;
	public int mode; 
	public LangLa_Effect cursorEffect;
	/**
	 * Null whenever slots[0] is null, and confirmMerge refuses to send while it is null.
	 */
	public Item previewItem; // Vật phẩm kết quả
	/**
	 * While true, update leaves slots[0] and previewItem alone and paint blinks the waiting text
	 * instead of the preview. It is set only after a send and cleared only in onShow.
	 */
	public boolean awaitingConfirm; // Đang chờ xác nhận

	public LangLa_MergeScreen(MainScreen scr)
	{
		super(scr, new String[]{Caption.menuTitles[7]});
		// grids[0] is the result cell and grids[2] is the material grid, whose cell index is used
		// directly as the materials index. getMenuItems gives each grid the id 1001 plus its
		// position.
		grids[0] = new LangLa_ItemGrid((byte)1, 202, getContentTop()+20, 30, 30, 30, 1, 1);
		grids[1] = new LangLa_ItemGrid((byte)1, 242, getContentTop()+20, 30, 30, 30, 1, 1);
		grids[2] = new LangLa_ItemGrid((byte)0, 14, getContentTop()+20, 128, 160, 32, 5, 5);
		// Button id 0 runs confirmMerge(true) on the merge tab. On the bag tab it first returns
		// all materials to the bag.
		this.confirmButton = createButton(width - 70, this.height-33, Caption.confirmLabel, this, 0, -8);
		addButton(this.confirmButton, 0);
	}

	@Override
	public void refreshBagItems()
	{
		// Packs bag items that pass isMergeable into the front of bagView in bag order and leaves
		// the tail null. For example, bag [a, null, b, c] with only b and c mergeable gives [b, c,
		// null, null].
		bagView = new Item[Char.gI().arrItemBag.length];
		int idx = 0;
		for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
			if (Char.gI().arrItemBag[i] == null || !Char.gI().arrItemBag[i].isMergeable()) continue;
			bagView[idx++] = Char.gI().arrItemBag[i];
		}
	}
	
	@Override
	public void onShow(int v)
	{
		super.onShow(v);
		awaitingConfirm = false;
	}
	
	@Override
	public void update()
	{
		super.update();
	
		// The main item is re-derived every frame. With none set, the first non-null material
		// becomes main. With one set, it is dropped once no material equals it or materials is
		// empty, and the next frame picks a new one.
		if (getSelectedTab() == 0) { //MODE 0
			
			if(!awaitingConfirm) //nếu chưa chờ xác nhận thì mới cập nhật
			{
				if(this.slots[0] == null) {
					for (int i = 0; i < materials.length; i++) {
						if (materials[i] != null) {
							setMainItem(materials[i]);
							break;
						}
					}
				}
				else
				{
					boolean isMainItemStillInBag = false;
					for(int i = 0; i < materials.length; i++)
					{
						if (materials[i] != null && materials[i].equals(this.slots[0])) 
						{
							isMainItemStillInBag = true;
							break;
						}
					}
					if (!isMainItemStillInBag) 
					{
						setMainItem(null);
					}
					else 
					{
						boolean hasTemp = false;
						for (int i = 0; i < materials.length; i++) {
							if (materials[i] != null) 
							{
								hasTemp = true;
								break;
							}
						}
						if (!hasTemp) {
							setMainItem(null);
						}
					}
				}
			}

			for (int i = 0; i < grids.length; i++) {
				grids[i].update();
			}
		}
		else {
			// Other tabs rebuild bagView on every frame, so bag changes show at once.
			refreshBagItems();
		}
	
		if (cursorEffect != null) {
			cursorEffect.update();
			// A finished effect is dropped so that update and paint stop calling it.
			if (cursorEffect.isFinished()) {
				cursorEffect = null;
			}
		}
		
	}
	
	@Override
	public void paint(Graphics graphics)
	{
		if (getBagTabIndex() <= 0) {
			drawFrame(graphics, this.cx, this.cy, this.width, this.height, Caption.frameTitle, (byte)2, this.frameStyle);
		}
		else {
			super.paint(graphics);
		}
		if (getSelectedTab() == 0)
		{
			mFont.drawBorderedString(mFont.defaultFont, graphics, Caption.mergeHint, 14, getContentTop() + 9, 0, -10831436, -16777216);
			if (awaitingConfirm) 
			{
				// The text shows only while gameTick % 20 is 13 to 19, that is 7 of every 20
				// ticks.
				if (DataCenter.gI().gameTick % 20 > 12) //nhấp nháy
				{
					mFont.drawBorderedString(mFont.defaultFont, graphics, Caption.waitingText, 149, getContentTop() + 108, 0, 0xfffff600, -16777216);
				}
			}
			else if(previewItem != null)
			{
				// The template gets level times six; for example, level 2 inserts "12".
				mFont.drawBorderedString(mFont.defaultFont, graphics, Utlis.replaceAll(Caption.levelBonusTemplate, previewItem.level*6+""), 149, getContentTop() + 108, 0, 0xffff8700, -16777216);
				mFont.drawBorderedString(mFont.defaultFont, graphics, Caption.previewNoteTop, 149, getContentTop() + 124, 0, -10831436, -16777216);
				mFont.drawBorderedString(mFont.defaultFont, graphics, Caption.previewNoteBottom, 149, getContentTop() + 140, 0, -10831436, -16777216);
			}

			// The result cell shows previewItem, not slots[0], and is highlighted while grids[0]
			// has a selection.
			drawLabeledSlot(graphics, grids[0].cx, grids[0].cy, this.previewItem, grids[0].selectedIndex >= 0, Caption.resultLabel);
			setGridClip(graphics, grids[2]);
			
			// The cell index is y*columnCount+x, so it must stay within materials.length, which is
			// 25.
			for (int y = 0; y < grids[2].rowCount; y++) {
				for (int x = 0; x < grids[2].columnCount; x++) {
					drawItem(graphics, x * grids[2].cellSize, y * grids[2].cellSize, 
						this.materials[y * grids[2].columnCount + x],
						y * grids[2].columnCount + x == grids[2].selectedIndex, "");
				}
			}
			resetClip(graphics);
			
			if (this.cursorEffect != null) {
				this.cursorEffect.paint(graphics, grids[0].cx + grids[0].cellSize / 2, 
					grids[0].cy + grids[0].cellSize / 2);
			}
		}
		else if (getSelectedTab() == getBagTabIndex()) {
			drawBagTabWithDim(graphics);
		}
	}

	/**
	 * The first pass draws the packed bagView cell by cell and collects both the shown items and
	 * every occupied bag slot. removeAll then drops the shown items by equals. The second pass
	 * puts the leftovers, in bag order, into cells where bagView is null and adds an overlay. Both
	 * passes walk every row, and only the drawing depends on isRowVisible, so the leftover queue
	 * stays in step with the cells.
	 */
	private void drawBagTabWithDim(Graphics graphics)
	{
		setGridClip(graphics, bagGrids[0]);
		Vector shown = new Vector();
		Vector others = new Vector();
		int row;
		for (row = 0; row < bagGrids[0].rowCount; row++) {
			for (int col = 0; col < bagGrids[0].columnCount; col++) {
				int idx = row * bagGrids[0].columnCount + col;
				Item it;
				if ((it = bagView[idx]) != null) {
					shown.add(it);
				}
				Item bagItem;
				if ((bagItem = Char.gI().arrItemBag[idx]) != null) {
					others.add(bagItem);
				}
				if (bagGrids[0].isRowVisible(row)) {
					drawItemWithDim(graphics, col * bagGrids[0].cellSize, row * bagGrids[0].cellSize, it, idx == bagGrids[0].selectedIndex);
				}
			}
		}
		// vật phẩm không ghép được vẫn hiện ở ô trống còn lại, có lớp phủ mờ
		others.removeAll(shown);
		for (row = 0; row < bagGrids[0].rowCount; row++) {
			for (int col = 0; col < bagGrids[0].columnCount; col++) {
				int idx = row * bagGrids[0].columnCount + col;
				if (bagView[idx] == null && others.size() > 0) {
					Item it = (Item) others.remove(0);
					if (bagGrids[0].isRowVisible(row)) {
						drawItemWithDim(graphics, col * bagGrids[0].cellSize, row * bagGrids[0].cellSize, it, idx == bagGrids[0].selectedIndex);
						Binary2.drawImage(graphics, -23, 0, col * bagGrids[0].cellSize + 2, row * bagGrids[0].cellSize + 2, 25, 25);
					}
				}
			}
		}
		setGridClip(graphics, bagGrids[1]);
		// row counts to columnCount and col counts to rowCount, and the index uses rowCount as the
		// stride.
		for (row = 0; row < bagGrids[1].columnCount; row++) {
			for (int col = 0; col < bagGrids[1].rowCount; col++) {
				if (bagGrids[1].isRowVisible(col)) {
					drawExtendItem(graphics, col * bagGrids[1].cellSize, row * bagGrids[1].cellSize,
						Char.gI().arrItemExtend[row * bagGrids[1].rowCount + col],
						row * bagGrids[1].rowCount + col == bagGrids[1].selectedIndex, 54);
				}
			}
		}
		resetClip(graphics);
		setOrigin(graphics, cx + 4, cy + getContentTop());
		graphics.setColor(5014425);
		// Counts the occupied bag slots for the label; 17 occupied out of 40 reads "17/40" after
		// Caption.bagLabel.
		int count = 0;
		for (int i = 0; i < Char.gI().arrItemBag.length; i++) {
			if (Char.gI().arrItemBag[i] != null) {
				count++;
			}
		}
		mFont.drawBorderedString(mFont.defaultFont, graphics, Caption.bagLabel + " " + count + "/" + Char.gI().arrItemBag.length, 190, 168, 0, -1, -16777216);
		// A two-by-two block of panels holds currency icons 0 to 3 next to the formatted bac,
		// vang, bacKhoa and vangKhoa amounts.
		LangLa_Painter.drawPanel(graphics, 26, 27, 1, 159, 93, 21);
		LangLa_Painter.drawPanel(graphics, 26, 27, 1, 183, 93, 21);
		LangLa_Painter.drawPanel(graphics, 26, 27, 95, 159, 93, 21);
		LangLa_Painter.drawPanel(graphics, 26, 27, 95, 183, 93, 21);
		drawCurrencyIcon(graphics, 1, 169, "", (byte) 0);
		drawCurrencyIcon(graphics, 1, 193, "", (byte) 2);
		drawCurrencyIcon(graphics, 95, 169, "", (byte) 1);
		drawCurrencyIcon(graphics, 95, 193, "", (byte) 3);
		mFont.drawBorderedString(mFont.defaultFont, graphics, Utlis.numberFormat(Char.gI().bac), 25, 169, 20, -3089954, -16777216);
		mFont.drawBorderedString(mFont.defaultFont, graphics, Utlis.numberFormat(Char.gI().bacKhoa), 125, 169, 20, -3089954, -16777216);
		mFont.drawBorderedString(mFont.defaultFont, graphics, Utlis.numberFormat(Char.gI().vang), 25, 193, 20, -2560, -16777216);
		mFont.drawBorderedString(mFont.defaultFont, graphics, Utlis.numberFormat(Char.gI().vangKhoa), 125, 193, 20, -2560, -16777216);
	}
	
	@Override
	public Vector getMenuItems()
	{
		Vector v = super.getMenuItems();
		
		if (getSelectedTab() == 0) 
		{
			for (int i = 0; i < grids.length; i++) {
				// Grid 1 gets no entry, so this method adds only id 1001 for the result cell and
				// id 1003 for the material grid.
				if(i != 1)
				{
					v.addElement(grids[i].createMenuItem(1001 + i, this));
				}
			}
		}
		
		return v;
	}
	
	@Override
	public void onButtonClick(LangLa_MenuItem menuItemImg, int px, int py)
	{
		// returnItemsToBag runs before the base class handles the click, so the materials are back
		// in the bag first.
		if (getSelectedTab() == getBagTabIndex() && menuItemImg.id == 0) {
			returnItemsToBag();
		}
		super.onButtonClick(menuItemImg, px, py);
		
		if (getSelectedTab() == 0) {
			switch (menuItemImg.id) {
				case 0:
					confirmMerge(true);
					break;
				case 1001:
					// Without a main item there is nothing to preview. The code calls onShow(2),
					// which also clears awaitingConfirm, and shows a prompt instead.
					if(slots[0]==null)
					{
						onShow(2);
						DataCenter.gI().currentScreen.showMessage(Caption.selectItemPrompt, -1);
						break;  //dont go next 
					}
					mode=1; //show preview
					selectCell(menuItemImg.grid, menuItemImg.grid.selectedIndex);
					infoPopup = showItemInfo(menuItemImg, this, this.previewItem);
					break;
				case 1002:
					mode = 0;
					selectCell(menuItemImg.grid, menuItemImg.grid.selectedIndex);
					infoPopup = showItemInfo(menuItemImg, this, this.slots[1]);
					break;
				case 1003:
					mode = 0;
					selectCell(menuItemImg.grid, menuItemImg.grid.selectedIndex);
					infoPopup = showBagItemInfo(menuItemImg, this, this.materials[menuItemImg.grid.selectedIndex]);
					break;

				// 2001 is the reply id that confirmMerge(true) passes to showConfirm, so accepting
				// the dialog does the real send.
				case 2001:
					confirmMerge(false);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Clears the selection on all three grids so that only the given grid keeps a highlighted
	 * cell.
	 */
	private void selectCell(LangLa_Grid grid, int selectedIndex) {
		for (int i = 0; i < grids.length; i++) {
			grids[i].selectedIndex = -1;
		}
		grid.selectedIndex = selectedIndex;
	}

	@Override
	public void returnItemsToBag()
	{
		super.returnItemsToBag();

		for(int i = 0; i < materials.length; i++)
		{
			if(materials[i] != null)
			{
				// The base class runs first. Each material is then stored back into the array for
				// its TYPE_TEMP at its index, and its cell is emptied.
				Char.gI().getItemsByType(materials[i].TYPE_TEMP)[materials[i].index] = materials[i];
				materials[i] = null;
			}
		}
	}

	private void confirmMerge(boolean isPreview)
	{
		try 
		{
			// level here is nameOptions.size() as set by setMainItem, so at least one extra item with
			// a matching option template is needed.
			if (previewItem != null && previewItem.level > 0) 
			{
				if (isPreview) {
					DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirmText, 2001, this);
				} 
				else 
				{
					// Opcode -50 carries a count byte, then a TYPE_TEMP byte and an index short
					// for each item. Materials whose id equals previewItem.id go to the front,
					// each later match ahead of earlier ones: A(id 5), B(id 7), C(id 5) with
					// preview id 5 are sent as C, A, B.
					Message m = new Message((byte) -50);
					Vector vc = new Vector();
					for (int i = 0; i < materials.length; i++) { 
						if (materials[i] != null) {
								if (materials[i].id == previewItem.id) {
									vc.insertElementAt(materials[i], 0);
								} else {
									vc.add(materials[i]);
								}
						}
					}

					m.writeByte(vc.size());
					for (int i = 0; i < vc.size(); i++)
					{
						m.writeByte(((Item) vc.get(i)).TYPE_TEMP);
						m.writeShort(((Item) vc.get(i)).index);
					}

					m.send();
					// awaitingConfirm is set only after send returns. If anything above throws,
					// the catch logs it and the flag stays false.
					awaitingConfirm = true;
				}
			} 
			else 
			{
				DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
			}
		} 
		catch (Exception e) {
			Utlis.println(e);
		}
	}

	@Override
	public void onPlaced() { setMainItem(null); }

	@Override
	public Item[] getPlacedItems() {
		return materials;
	}

	/**
	 * On the bag tab the item's TYPE_TEMP is reset to 0, and the character's bag array itself is
	 * returned.
	 */
	public Item[] takeBagForItem(Item it) {
		Item[] bag = Char.gI().arrItemBag;

		if (getSelectedTab() == getBagTabIndex()) {
			it.TYPE_TEMP = 0;
		}
		
		return bag;
	}
	
	protected void drawItemWithDim(Graphics g, int px, int py, Item it, boolean selected) {
		drawItemCell(g, px, py, it, selected);
		// The overlay goes on any item whose template type is not 14, the value getAllowedType
		// returns, and is sized by zoomLevel.
		if (it != null && it.getItemTemplate() != null && it.getItemTemplate().type != 14) {
			g.drawImage(g, -23, 0, px + 2, py + 2, 28 * DataCenter.gI().zoomLevel, 28 * DataCenter.gI().zoomLevel);
		}
	}
	
	protected int getAllowedType() {
		return 14;
	}
	

	/**
	 * Null clears the preview. Otherwise each option from every material, the main one included,
	 * is merged by values[0]: the first collected option with that key gets setValue of both
	 * values[1] summed, so (3,10) and (3,5) give (3,15). Each non-main material whose trimmed,
	 * lower-cased template name equals an option template name adds a zero-valued option with that
	 * template's id after the merged ones.
	 */
	public void setMainItem(Item mainItem)
	{
		slots[0] = mainItem;

		if(slots[0] == null)
		{
			previewItem = null;
			return;
		}
		
		previewItem = slots[0].copy();
		previewItem.level = -1;

		for(int i = 0; i < materials.length; i++)
		{
			if(materials[i] != null)
			{
				previewItem.level++;
			}
		}
		
		if(previewItem.level < 0)
		{
			previewItem.level = 0;
		}

		Vector options = new Vector();
		Vector nameOptions = new Vector();
		for(int i = 0; i < materials.length; i++)
		{
			ItemOption[] picked = null;

			// A material whose getOptions returns null adds neither options nor a name option.
			if(materials[i] != null && (picked = materials[i].getOptions()) != null)
			{
				if(!materials[i].equals(slots[0]))
				{
					for(int t = 0; t < DataCenter.gI().ItemOptionTemplate.length; t++)
					{
						if((DataCenter.gI().ItemOptionTemplate[t].name.trim().toLowerCase()).equals(materials[i].getItemTemplate().name.trim().toLowerCase()))
						{
							nameOptions.add(new ItemOption(DataCenter.gI().ItemOptionTemplate[t].id+",0,0"));
							break;
						}
					}
				}
				for(int j = 0; j < picked.length; j++)
				{
					boolean merge = true;
					for(int k = 0; k < options.size(); k++)
					{
						// Options with the same values[0] are summed into the first one found.
						if(((ItemOption)options.get(k)).values[0] == picked[j].values[0])
						{
							((ItemOption)options.get(k)).setValue(((ItemOption)options.get(k)).values[1] + picked[j].values[1]);
							merge = false;
							break;
						}
					}
					if(merge) options.add(picked[j]);
				}
			}
		}
		options.addAll(nameOptions);
		previewItem.strOptions = Item.joinOptions(options);
		// The count from the loop above is replaced here: a main item plus two name-matching
		// materials gives level 2, and confirmMerge needs at least 1.
		previewItem.level =  (byte) nameOptions.size();
		previewItem.isLock = true;
	}

}
