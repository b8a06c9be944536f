/*
 * Runs a hide-and-seek puzzle in which a crystal hides behind one shelf of a 5 by 6 grid, each
 * shelf under a sliding cover, at the index that currentPosition picks from indexes. Tapping a
 * cover lifts it. A right guess makes the crystal takeable; a wrong guess also lifts the right
 * cover, and after two seconds initLevel closes the open covers and moves the crystal to the next
 * index. Taking the crystal runs closeShelves, whose finish starts hideShelves to slide the grid
 * off to the left and then set isReadyToOpen. After that, tapping the door with the crystal
 * selected opens the doors.
 */
package com.velnenix.escapeactionnew2.scenes.stages;

import com.velnenix.escapeactionnew2.objects.StageSprite;
import com.velnenix.escapeactionnew2.scenes.GameScene;
import com.velnenix.escapeactionnew2.scenes.TopRoom;
import com.velnenix.escapeactionnew2.utils.StagePosition;
import com.velnenix.escapeactionnew2.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage224 extends TopRoom
{
	/**
	 * Shelves and covers are filled in the same nested loop, so index k in both lists is the same
	 * cell, at row k / 6 and column k % 6.
	 */
	private ArrayList<StageSprite> shelves;
	private ArrayList<StageSprite> covers;
	private StageSprite crystal;
	/**
	 * Read through currentPosition, which initLevel advances and wraps back to 0 after the last
	 * entry.
	 */
	private int[] indexes;
	/**
	 * Set when a cover is tapped and cleared only by initLevel's closing listener; while true,
	 * cover taps are ignored.
	 */
	private boolean isHold;
	/**
	 * Set only when hideShelves finishes; until then the door does not accept the crystal.
	 */
	private boolean isReadyToOpen;
	/**
	 * True only between a correct guess and the crystal being taken.
	 */
	private boolean isCrystalAvailable;
	private int currentPosition;

	public Stage224(GameScene scene)
	{
		super(scene);
		
		mainScene.setVisible(true);
		mainScene.setIgnoreUpdate(false);
	}

	@Override
	protected void initRoom()
	{
		stageName = "224";
		
		initSides(158, 169, 512, 512, true);
		
		isHold = false;
		isReadyToOpen = false;
		isCrystalAvailable = false;
		
		TextureRegion redShelf = getSkin("stage" + stageName + "/red_box.png", 128, 128);
		TextureRegion redCover = getSkin("stage" + stageName + "/red_cap.png", 128, 128);
		TextureRegion greenShelf = getSkin("stage" + stageName + "/green_box.png", 128, 128);
		TextureRegion greenCover = getSkin("stage" + stageName + "/green_cap.png", 128, 128);
		// Shelf indexes the crystal hides behind, in turn
		indexes = new int[]{29, 0, 22, 7, 15, 14, 10, 19, 5, 24};
		currentPosition = 0;
		
		shelves = new ArrayList<StageSprite>();
		covers = new ArrayList<StageSprite>();
		for (int i = 0; i < 5; ++i)
		{
			for (int j = 0; j < 6; ++j)
			{
				TextureRegion shelfTexture;
				if (i < 3)
				{
					shelfTexture = redShelf;
				}
				else
				{
					shelfTexture = greenShelf;
				}
				TextureRegion coverTexture = i < 3 ? redCover : greenCover;
				// Cells are 80 by 80 and start 80 down, so index 29 (row 4, column 5) sits at x
				// 400, y 400, and index 0 at x 0, y 80.
				shelves.add(new StageSprite(j * 80, i * 80 + 80, 80, 80, shelfTexture, getDepth()));
				// Covers get a depth 100 above the shelves and the crystal.
				covers.add(new StageSprite(j * 80, i * 80 + 80, 80, 80, coverTexture, getDepth() + 100));
			}
		}
		
		crystal = new StageSprite(0, 120, 80, 80, getSkin("stage" + stageName + "/key.png", 64, 64), getDepth());
		crystal.setScale(0.6f);
		
		for (StageSprite shelf : shelves)
		{
			attachChild(shelf);
		}
		for (StageSprite cover : covers)
		{
			attachAndRegisterTouch(cover);
		}
		// The crystal starts on the shelf at indexes[0], which is index 29.
		crystal.setPosition(shelves.get(indexes[currentPosition]).getX(), shelves.get(indexes[currentPosition]).getY());
		attachAndRegisterTouch(crystal);
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame()
	{
	}
	
	/**
	 * Runs only after the two-second delay that follows a wrong guess. It advances the hiding
	 * index first and then lowers every open cover by its height. Each cover's finish listener
	 * moves the crystal to the new shelf and clears isHold, so the crystal moves after the covers
	 * have closed.
	 */
	private void initLevel()
	{
		++currentPosition;
		
		if (currentPosition >= indexes.length)
		{
			currentPosition = 0;
		}
				
		// After a wrong guess two covers are selected, the tapped one and the revealed right one,
		// so the listener runs twice with the same index.
		for (StageSprite cover : covers)
		{
			if (cover.isSelected())
			{
				cover.registerEntityModifier(new MoveYModifier(0.5f, cover.getY(), cover.getY() + cover.getHeight(), new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						crystal.setPosition(shelves.get(indexes[currentPosition]).getX(), 
								shelves.get(indexes[currentPosition]).getY());
						isHold = false;
					}
				}));
				cover.setSelected(false);
			}
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchX, float touchY)
	{
		try
		{
			// Touches are dropped while a dialog is shown, and any touch the base room handles
			// first is consumed there.
			if (mainScene.isDialogShowed())
			{
				return false;
			}
			
			if (super.onAreaTouched(touchEvent, touchArea, touchX, touchY))
			{
				return true;
			}
			
			if (touchEvent.isActionDown() && !isLevelComplete)
			{
				// A cover can be lifted only while none is open; the crystal and door checks below
				// still run while isHold is true.
				if (!isHold)
				{
					for (final StageSprite cover : covers)
					{
						if (cover.equals(touchArea))
						{
							SoundsEnum.CLICK.play();
							isHold = true;
							// Moves the cover up by its own height, 80, uncovering the shelf.
							cover.registerEntityModifier(new MoveYModifier(0.5f, cover.getY(), cover.getY() - cover.getHeight()));
							cover.setSelected(true);
							// Compares the tapped cover's list position with the hiding index;
							// with currentPosition 0, only the cover at index 29 is right.
							if (covers.indexOf(cover) == indexes[currentPosition])
							{
								isCrystalAvailable = true;
							}
							else
							{
								// Wrong guess: reveal the right shelf, then move the crystal on
								crystal.registerEntityModifier(new DelayModifier(2, new IEntityModifier.IEntityModifierListener()
								{
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
									{
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
									{
										initLevel();
									}
								}));
								// The right cover is lifted and marked selected so that initLevel
								// closes it along with the tapped one.
								covers.get(indexes[currentPosition]).registerEntityModifier(new MoveYModifier(0.5f, covers.get(indexes[currentPosition]).getY(), 
																					   covers.get(indexes[currentPosition]).getY() - covers.get(indexes[currentPosition]).getHeight()));
								covers.get(indexes[currentPosition]).setSelected(true);
							}
							return true;
						}
					}
				}
				// The crystal can be taken only after a correct guess and only while it is not
				// already in the inventory.
				if (crystal.equals(touchArea) && isCrystalAvailable && !isInventoryItem(crystal))
				{
					closeShelves();
					addItem(crystal);
					isCrystalAvailable = false;
					return true;
				}
				// Requires the crystal to be the item currently selected in the inventory.
				if (isReadyToOpen && door.equals(touchArea) && isSelectedItem(crystal))
				{
					removeSelectedItem();
					openDoors();
					return true;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception during touch handling is swallowed and the touch reported as
			// unhandled.
			return false;
		}
		return false;
	}

	/**
	 * Lowers each open cover; each one's finish listener starts hideShelves.
	 */
	private void closeShelves()
	{
		for (StageSprite cover : covers)
		{
			if (cover.isSelected())
			{
				cover.registerEntityModifier(new MoveYModifier(0.5f, cover.getY(), cover.getY() + cover.getHeight(), new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
					{
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						hideShelves();
					}
				}));
				cover.setSelected(false);
			}
		}
	}
	
	/**
	 * Each of the 30 shelf and cover pairs slides to applyH(-80) over 0.25 seconds, each pair
	 * starting 0.1 seconds after the one before. The crystal's delay then waits the whole
	 * accumulated delay, about 3 seconds (30 × 0.1), before isReadyToOpen is set.
	 */
	private void hideShelves()
	{
		float delay = 0;
		for (int i = 0; i < covers.size(); ++i)
		{
			shelves.get(i).registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delay), new MoveXModifier(0.25f, shelves.get(i).getX(), StagePosition.applyH(-80))));
			covers.get(i).registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delay), new MoveXModifier(0.25f, covers.get(i).getX(), StagePosition.applyH(-80))));
			delay += 0.1f;
		}
		crystal.registerEntityModifier(new DelayModifier(delay, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
			{
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				isReadyToOpen = true;
			}
		}));
	}

	/**
	 * Besides the base behaviour, hides every shelf, every cover and the crystal.
	 */
	@Override
	public void passLevel()
	{
		super.passLevel();
		for (StageSprite shelf : shelves)
		{
			shelf.hide();
		}
		for (StageSprite cover : covers)
		{
			cover.hide();
		}
		crystal.hide();
	}
}
