package tiled.entities;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import tiled.Handler;
import tiled.gfx.Animation;
import tiled.gfx.EntitySprite;

/**
 * Base class for the characters and items that inhabit a tiled map.
 * Entities have a limited set of movement directions and move one tile at a time,
 * starting from the IDLE status.
 * 
 */
public abstract class Entity {
	
	/**
	 * The reference to the good-old handler
	 */
	protected Handler handler;
	
	/**
	 * It's a boolean that indicates if the entity is moving or not.
	 */
	public boolean moving;
	
	/**
	 * Movement directions of an entity.
	 */
	public enum Direction {UP, DOWN, LEFT, RIGHT, IDLE};
	
	/**
	 * Tells the current direction of the Entity. Can be used by Animations and other classes that need to know the orientation of the Entity. 
	 */
	public Direction dir;
	
	/**
	 * Width of the Entity.
	 */
	protected int width;
	
	/**
	 * Height of the Entity.
	 */
	protected int height;
	
	/**
	 * Indicate the next x to be reached. 
	 */
	protected int deltaX;
	
	/**
	 * Indicate the next y to be reached. 
	 */
	protected int deltaY;
	
	/**
	 * Indicate the actual x position of the entity in the current map
	 */
	public float x;
	
	/**
	 * Indicate the actual y position of the entity in the current map
	 */
	public float y;
	
	/**
	 * Next desired x movement
	 */
	public float xMove;
	
	/**
	 * Next desired y movement
	 */
	public float yMove;
	
	/**
	 * Collision box, relative to the entity's position.
	 */
	protected Rectangle bounds;
	
	/**
	 * The number of pixels that the entity will move per tick.
	 */
	protected float speed;
	
	/**
	 * The animations list. Tied to an EntitySprite object.
	 */
	protected Animation[] animations;
	
	/**
	 * Instantiates an entity with limited movements.
	 * @param x
	 * @param y
	 * @param height
	 * @param width
	 * @param entitySprite (can be null)
	 * @param handler (REQUIRED!)
	 */
	public Entity(float x, float y, int height, int width, EntitySprite entitySprite, Handler handler) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.width = width;
		// The collision box is inset 3 px on each side. For example, a 32x32 entity gets bounds
		// (3, 3, 26, 26).
		bounds = new Rectangle(3, 3, width-6, height-6);
		this.moving = false;
		this.dir = Direction.IDLE;
		// With a null sprite, animations stays null: there is nothing to animate or draw.
		if (entitySprite != null) {
			this.animations = entitySprite.getAnimations();
		}
		this.handler = handler;
	}
	
	public void tick() {
		// Speed is set lazily from the tile width by integer division. For example, 32 px tiles
		// give 4 px per tick, so one tile takes 8 ticks. The same speed is used on both axes.
		if(speed <= 0)
			speed = handler.getTileWidth() / 8;
		if(animations != null)
			for(Animation a : animations)
				a.tick();
		if(moving)
			move();
	}
	
	/**
	 * Moves the entities and resolves collisions with the map tiles.
	 * Coordinates have their 0,0 origin at the top left, which is also what Java 2D Graphics uses.
	 */
	public void move() {
		// A step ends on the first tick the position has reached or passed deltaX/deltaY. If speed
		// doesn't divide the tile size, the step ends past the target: speed 5 toward 32 stops at
		// 35.
		switch(dir) {
		case UP:
			if(y > deltaY) {
				this.yMove = -speed;
				this.moveY();
			} else {
				stopMoving();
			}
			break;
		case DOWN:
			if(y < deltaY) {
				this.yMove = speed;
				this.moveY();
			} else {
				stopMoving();
			}
			break;
		case LEFT:
			if(x > deltaX) {
				this.xMove = -speed;
				this.moveX();
			} else {
				stopMoving();
			}
			break;
		case RIGHT:
			if(x < deltaX) {
				this.xMove = speed;
				this.moveX();
			} else {
				stopMoving();
			}
			break;
		default:
			break;
		}
	}
	
	public void moveX() {
		if(xMove > 0) { //moving right
			
			// This probes the tile under the leading edge after the move, at both the top and
			// bottom corners of the bounds. The cast truncates toward zero before the division.
			int tx = (int) (x + xMove + bounds.x + bounds.width) / handler.getTileWidth();
			
			if(!collisionWithTile(tx, (int) (y + bounds.y) / handler.getTileHeight()) &&
			   !collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / handler.getTileHeight())) {
				
				x += xMove;
				
			} else { //collision with a tile on the right
				
				// This snaps the bounds' right edge to 1 px left of the blocking tile. For
				// example, tx 3 with 32 px tiles gives x = 96 - 3 - 26 - 1 = 66, and the edge sits
				// at 95.
				x = tx * handler.getTileWidth() - bounds.x - bounds.width - 1;
			}
		} else if(xMove < 0) { //moving left
			
			int tx = (int) (x + xMove + bounds.x) / handler.getTileWidth();
			
			if(!collisionWithTile(tx, (int) (y + bounds.y) / handler.getTileHeight()) &&
			   !collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / handler.getTileHeight())) {
				
				x += xMove;
				
			} else { //collision with a tile on the left
				
				// This snaps the bounds' left edge to the first pixel right of the blocking tile.
				// For example, tx 2 gives x = 64 + 32 - 3 = 93, and the edge sits at 96.
				x = tx * handler.getTileWidth() + handler.getTileWidth() - bounds.x;
			}
		}
	}
	
	public void moveY() {
		if(yMove < 0) { //moving up
			
			int ty = (int) (y + yMove + bounds.y) / handler.getTileHeight();
			
			if(!collisionWithTile((int) (x + bounds.x) / handler.getTileWidth(), ty) &&
			   !collisionWithTile((int) (x + bounds.x + bounds.width) / handler.getTileWidth(), ty)) {
				
				y += yMove;
				
			} else { //collision with a tile above
				
				// Like the left case: the bounds' top edge lands on the first row below the
				// blocking tile.
				y = ty * handler.getTileHeight() + handler.getTileHeight() - bounds.y;
			}
		} else if(yMove > 0) { //moving down
			
			int ty = (int) (y + yMove + bounds.y + bounds.height) / handler.getTileHeight();
			
			if(!collisionWithTile((int) (x + bounds.x) / handler.getTileWidth(), ty) &&
			   !collisionWithTile((int) (x + bounds.x + bounds.width) / handler.getTileWidth(), ty)) {
				
				y += yMove;
				
			} else { //collision with a tile below
				
				// Like the right case: the bounds' bottom edge lands 1 px above the blocking tile.
				y = ty * handler.getTileHeight() - bounds.y - bounds.height - 1;
			}
		}
	}
	
	/**
	 * Unlike getInput, this checks neither collision nor the current direction. IDLE leaves the
	 * target unchanged but still sets moving.
	 */
	public void moveTo(Direction dir) {
		switch(dir) {
		case UP:
			this.deltaY = (int) y - handler.getTileHeight();
			this.deltaX = (int) x;
			this.dir = dir;
			break;
		case DOWN:
			this.deltaY = (int) y + handler.getTileHeight();
			this.deltaX = (int) x;
			this.dir = dir;
			break;
		case LEFT:
			this.deltaY = (int) y;
			this.deltaX = (int) x - handler.getTileWidth();
			this.dir = dir;
			break;
		case RIGHT:
			this.deltaY = (int) y;
			this.deltaX = (int) x + handler.getTileWidth();
			this.dir = dir;
			break;
		default:
			break;
		}
		this.moving = true;
	}
	
	/**
	 * x and y are tile column and row, not pixels.
	 */
	protected boolean collisionWithTile(int x, int y) {
		return handler.getMap().getTile(x, y).isSolid();
	}
	
	protected void stopMoving() {
		// The guard makes moved() fire only once per step. dir is left as it was, not reset to
		// IDLE.
		if(moving) {
			moving = false;
			moved();
		}
	}
	
	/**
	 * Event called when moving stops.
	 */
	protected abstract void moved();
	
	/**
	 * A new step starts only while dir is IDLE. dir returns to IDLE only on a tick with no
	 * direction key held and no movement, so holding a key moves a single tile. Up beats down,
	 * which beats left, which beats right.
	 */
	public void getInput() {
		xMove = 0;
		yMove = 0;
		// The neighbour check uses the tile under the top-left corner, not the bounds.
		int tileX = (int) x / handler.getTileWidth();
		int tileY = (int) y / handler.getTileHeight();
			
		if(handler.getKeyManager().up) {
			if(this.dir == Direction.IDLE && !collisionWithTile(tileX, tileY - 1)) {
				moving = true;
				deltaY = (int) y - handler.getTileHeight();
				deltaX = (int) x;
				this.dir = Direction.UP;
			}
		} else if (handler.getKeyManager().down) {
			if(dir == Direction.IDLE && !collisionWithTile(tileX, tileY + 1)) {
				moving = true;
				deltaY = (int) y + handler.getTileHeight();
				deltaX = (int) x;
				this.dir = Direction.DOWN;
			}
		} else if (handler.getKeyManager().left) {
			if(dir == Direction.IDLE && !collisionWithTile(tileX - 1, tileY)) {
				moving = true;
				deltaY = (int) y;
				deltaX = (int) x - handler.getTileWidth();
				this.dir = Direction.LEFT;
			}
		} else if (handler.getKeyManager().right) {
			if(dir == Direction.IDLE && !collisionWithTile(tileX + 1, tileY)) {
				moving = true;
				deltaY = (int) y;
				deltaX = (int) x + handler.getTileWidth();
				this.dir = Direction.RIGHT;
			}
		} else {
			if(!moving) {
				this.dir = Direction.IDLE;
			}
		}
	}
	
	/**
	 * Render the Entity with the animations.
	 * This method is the same for any child of this class.
	 * @param g The graphics object of the canvas to be rendered
	 * @param xOffset The offset of the rest of the map that Entity is placed on.
	 * @param yOffset The offset of the rest of the map that Entity is placed on.
	 */
	public void render(Graphics g, float xOffset, float yOffset) {
		if(animations != null)
			g.drawImage(getCurrentAnimationFrame(), (int) (x - xOffset), (int) (y - yOffset), width, height, null);
	}
	
	/**
	 * Returns the current frame of the current animation based on the direction of the Entity.
	 * Indexes 0-3 are the standing animations, 4-7 the moving ones.
	 * @return The frame to draw, falling back to the first animation if the wanted one is missing.
	 */
	private BufferedImage getCurrentAnimationFrame() {
		// Standing animations are UP 0, DOWN 1, LEFT 2 and RIGHT 3. Moving adds 4. IDLE uses slot
		// 0, or 4 while moving. The array needs at least 8 slots, and a null slot falls back to
		// slot 0.
		int animIndex = 0;
		switch(dir) {
		case UP:
			animIndex = 0;
			break;
		case DOWN:
			animIndex = 1;
			break;
		case LEFT:
			animIndex = 2;
			break;
		case RIGHT:
			animIndex = 3;
			break;
		default:
			break;
		}
		if(moving)
			animIndex += 4;
		
		if(animations[animIndex] != null)
			return animations[animIndex].getCurrentFrame();
		else
			return animations[0].getCurrentFrame();
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	public int getTileX() {
		// The division is done in float and then truncated, so 95.9 / 32 gives column 2.
		return (int) (x / handler.getTileWidth());
	}
	
	public int getTileY() {
		return (int) (y / handler.getTileHeight());
	}
	
	public boolean isInTilePos(int[] pos) {
		// pos[0] is the column and pos[1] is the row.
		return this.getTileX() == pos[0] && this.getTileY() == pos[1];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Rectangle getBounds() {
		return bounds;
	}

}
