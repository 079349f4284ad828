/*
 * Runs the merge flow of LangLa_MergeScreen but lists only bag items whose template type is 12.
 * The first placed material becomes the main item, and setMainItem builds a locked preview copy
 * with merged options. Confirming takes two steps, button 0 and then the dialog reply 2001, and
 * sends the placed items' bag positions with opcode -60 only when at least two items are placed.
 * awaitingConfirm then freezes the preview until onShow clears it. Only the merge tab gets drawing
 * of its own; other tabs rely on the base class.
 */
package game2.beatdz;

import game2.com.tgame.model.Caption;

import java.util.Vector;

public class LangLa_MergeScreen_ac extends LangLa_TabScreen
{
    public Item[] slots = new Item[1]; // Vật phẩm cần cường hóa
	public Item[] materials = new Item[25]; // Vật phẩm đưa vào để ghép
    private LangLa_ItemGrid[] grids = new LangLa_ItemGrid[3];
	private LangLa_Button confirmButton;
	public int mode; 
	public LangLa_Effect cursorEffect;
	public Item previewItem; // Vật phẩm kết quả
	/**
	 * Set after a send and cleared only in onShow. While true, update keeps the current main item
	 * and paint blinks the waiting text.
	 */
	public boolean awaitingConfirm; // Đang chờ xác nhận

	public LangLa_MergeScreen_ac(MainScreen scr)
	{
		super(scr, new String[]{"Ghép Áo Choàng"});
		grids[0] = new LangLa_ItemGrid((byte)1, 202, getContentTop()+20, 30, 30, 30, 1, 1);
		grids[1] = new LangLa_ItemGrid((byte)1, 242, getContentTop()+20, 30, 30, 30, 1, 1);
		// grids[2] addresses materials by cell index and sits two pixels further left than in
		// LangLa_MergeScreen.
		grids[2] = new LangLa_ItemGrid((byte)0, 12, getContentTop()+20, 128, 160,32, 5, 5);
		this.confirmButton = createButton(width - 70, this.height-33, Caption.confirmLabel, this, 0, -8);
		addButton(this.confirmButton, 0);
	}

	@Override
	public void refreshBagItems()
	{
		// Packs bag items with a type 12 template into the front of bagView in bag order. Items
		// with no template are skipped.
		bagView = new Item[Char.gI().arrItemBag.length];
		int idx = 0;
		for(int i = 0; i < Char.gI().arrItemBag.length; i++)
		{
			Item it = Char.gI().arrItemBag[i];
			if(it == null || it.getItemTemplate() == null) continue;
			if(it.getItemTemplate().type == 12)
			{
				bagView[idx++] = it;
			}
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

		if(getSelectedTab() == 0)
		{

			// The first non-null material becomes main when none is set. A main item that no
			// material equals, or an empty materials array, clears it until the next frame.
			if(!awaitingConfirm)
			{
				if(this.slots[0] == null)
				{
					for(int i = 0; i < materials.length; i++)
					{
						if(materials[i] != null)
						{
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

					if(!isMainItemStillInBag)
					{
						setMainItem(null);
					}
					else
					{
						boolean hasTemp = false;

						for(int i = 0; i < materials.length; i++)
						{
							if(materials[i] != null)
							{
								hasTemp = true;
								break;
							}
						}

						if(!hasTemp)
						{
							setMainItem(null);
						}
					}
				}
			}

			for(int i = 0; i < grids.length; i++)
			{
				grids[i].update();
			}
		}
		else
		{
			// Other tabs rebuild bagView every frame so the list follows bag changes.
			refreshBagItems();
		}

		if(cursorEffect != null)
		{
			cursorEffect.update();
			if(cursorEffect.isFinished())
			{
				cursorEffect = null;
			}
		}
	}

	@Override
	public void paint(Graphics g2d)
	{
		if(getBagTabIndex() <= 0)
		{
			drawFrame(g2d, this.cx, this.cy, this.width, this.height, Caption.frameTitle, (byte)2, this.frameStyle);
		}
		else
		{
			super.paint(g2d);
		}

		if(getSelectedTab() == 0)
		{
			mFont.drawBorderedString(mFont.defaultFont, g2d, Caption.mergeHint, 14, getContentTop() + 9, 0, -10831436, -16777216);

			if(awaitingConfirm)
			{
				// Shown only while gameTick % 20 is 13 to 19.
				if(DataCenter.gI().gameTick % 20 > 12)
				{
					mFont.drawBorderedString(mFont.defaultFont, g2d, Caption.waitingText, 149, getContentTop() + 108, 0, 0xfffff600, -16777216);
				}
			}
			else if(previewItem != null)
			{
				// Here level is the material count minus one, so three placed items give level 2
				// and the text shows "12".
				mFont.drawBorderedString(mFont.defaultFont, g2d, Utlis.replaceAll(Caption.levelBonusTemplate, previewItem.level*6 +""), 149, getContentTop() + 108, 0, 0xffff8700, -16777216);

				mFont.drawBorderedString(mFont.defaultFont, g2d, Caption.previewNoteTop, 149, getContentTop() + 124, 0, -10831436, -16777216);
				mFont.drawBorderedString(mFont.defaultFont, g2d, Caption.previewNoteBottom, 149, getContentTop() + 140, 0, -10831436, -16777216);
			}

			drawLabeledSlot(g2d, grids[0].cx, grids[0].cy, this.previewItem, grids[0].selectedIndex >= 0, Caption.resultLabel);
			setGridClip(g2d, grids[2]);
			

			for(int y = 0; y < grids[2].rowCount; y++)
			{
				for(int x = 0; x < grids[2].columnCount; x++)
				{
					int idx = y * grids[2].columnCount + x;
					drawItem(g2d, x * grids[2].cellSize, y * grids[2].cellSize,
						this.materials[idx],
						idx == grids[2].selectedIndex, "");
				}
			}

			resetClip(g2d);
			
			if(this.cursorEffect != null)
			{

				this.cursorEffect.paint(g2d, grids[0].cx + grids[0].cellSize / 2,
					grids[0].cy + grids[0].cellSize / 2);
			}
		}
	}

	@Override
	public Vector getMenuItems()
	{
		Vector v = super.getMenuItems();

		if(getSelectedTab() == 0)
		{
			for(int i = 0; i < grids.length; i++)
			{
				// Grid 1 is skipped, so only ids 1001 and 1003 are added.
				if (i != 1)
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
		if (getSelectedTab() == getBagTabIndex() && menuItemImg.id == 0)
        {
			// Materials go back to the bag before the base class handles button 0.
			returnItemsToBag();
		}
		super.onButtonClick(menuItemImg, px, py);

		if (getSelectedTab() == 0)
        {
			switch (menuItemImg.id)
            {
				case 0:
					confirmMerge(true);
					break;
				case 1001:
					// With no main item, onShow(2) also clears awaitingConfirm and a prompt
					// replaces the preview.
					if (slots[0] == null)
                    {
						onShow(2);
						DataCenter.gI().currentScreen.showMessage(Caption.selectItemPrompt, -1);
						break; // dont go next
					}
					mode =1; //show preview
					selectCell(menuItemImg.grid, menuItemImg.grid.selectedIndex);
					infoPopup = showItemInfo(menuItemImg, this, this.previewItem);
					break;
				case 1003:
					mode = 0;
					selectCell(menuItemImg.grid, menuItemImg.grid.selectedIndex);
                    // The selection is already updated before this check. An unselected grid (-1)
                    // or an index at or beyond 25 returns without opening a popup.
                    int idx = menuItemImg.grid.selectedIndex;
					if (idx < 0 || idx >= materials.length)
						return;
					infoPopup = showBagItemInfo(menuItemImg, this, this.materials[idx]);
					break;

				case 2001:
					confirmMerge(false);
					break;

				default:
					break;
			}
		}
	}

	private void selectCell(LangLa_Grid grid, int selectedIndex)
    {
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
				// Each material is written back into the array for its TYPE_TEMP at its index
				// before its cell is cleared.
				Char.gI().getItemsByType(materials[i].TYPE_TEMP)[materials[i].index] = materials[i];
				materials[i] = null;
			}
		}
	}

	private void confirmMerge(boolean isPreview)
    {
		try {
			// Level 0 means at most one material is placed, so the hint is shown and nothing is
			// sent.
			if(previewItem == null || previewItem.level <= 0)
            {
				DataCenter.gI().currentScreen.showMessage(Caption.mergeHint, -65536);
				return;
			}
			
			if(isPreview)
            {
		
				DataCenter.gI().currentScreen.showConfirm(Caption.mergeConfirmText, 2001, this);
			}
			else
            {
				// Items whose id equals previewItem.id are moved to the front, each later match
				// ahead of earlier ones. The rest keep their materials order.
				Message m = new Message((byte) -60);
				Vector vc = new Vector();

				for(int i = 0; i < materials.length; i++)
                {
					if(materials[i] != null)
                    {
						if (materials[i].id == previewItem.id)
                        {
							vc.insertElementAt(materials[i], 0);
						}
                        else
                        {
							vc.add(materials[i]);
						}
					}
				}

				// With fewer than two items the message is built but never sent, and
				// awaitingConfirm stays false.
				if(vc.size() < 2)
                {
					DataCenter.gI().currentScreen.showMessage(Caption.notEnoughItemsText, -65536);
					return;
				}
				
				// Wire layout: a count byte, then a TYPE_TEMP byte and an index short for each
				// item.
				m.writeByte(vc.size());
				for(int i = 0; i < vc.size(); i++)
                {
					Item it = (Item) vc.get(i);
					m.writeByte(it.TYPE_TEMP);
					m.writeShort(it.index);
				}
				
				m.send();
				awaitingConfirm = true;
			}
		}
        catch (Exception e)
        {
			Utlis.println(e);
		}
	}
	
	@Override
	public void onPlaced() { setMainItem(null); }

	@Override
	public Item[] getPlacedItems() {
		return materials;
	}

	public Item[] takeBagForItem(Item it)
    {
		Item[] bag = Char.gI().arrItemBag;
		
		if(getSelectedTab() == getBagTabIndex())
        {
			// On the bag tab the item's TYPE_TEMP is reset to 0 before the bag array is returned.
			it.TYPE_TEMP = 0;
		}
		
		return bag;
	}

	/**
	 * Unlike LangLa_MergeScreen, a name option is added even when getOptions returns null, and
	 * level keeps the material count minus one rather than the number of name options.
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
		
		// With the main item placed, level is at least 0. This clamp only matters if materials is
		// empty.
		if(previewItem.level < 0)
        {
			previewItem.level = 0;
		}

		Vector options = new Vector();
		Vector nameOptions = new Vector();

		for(int i = 0; i < materials.length; i++)
        {
			
			if(materials[i] == null)
				continue;

            ItemOption[] picked = materials[i].getOptions();
			

			// The main item gets no name option, and each other material adds at most one, from
			// the first template whose trimmed, lower-cased name matches.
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
			
			if(picked != null)
			{
				for (int j = 0; j < picked.length; j++) 
				{
					boolean merge = true;

					for (int k = 0; k < options.size(); k++)
					{
						// Options with the same values[0] are summed into the first one collected.
						if (((ItemOption) options.get(k)).values[0] == picked[j].values[0])
						{
							((ItemOption) options.get(k)).setValue(((ItemOption) options.get(k)).values[1]
									+ picked[j].values[1]);
							merge = false;
							break;
						}
					}
					if (merge)
						options.add(picked[j]);
				}
			}
		}
		options.addAll(nameOptions);
		previewItem.strOptions = Item.joinOptions(options);
		// The preview is marked locked after its options string is rebuilt from the merged options
		// followed by the name options.
		previewItem.isLock = true;
	}

}
