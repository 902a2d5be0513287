/*
 * Paints the page indicator dots and maps taps back to dot indices, all from the IndicatorConfig
 * it shares with its IndicatorDrawer. draw walks the positions, takes each centre from
 * IndicatorMath and lets drawItem decide whether the dot is highlighted. A highlighted dot goes
 * through drawAnimated once an animation value is set, and drawAnimated picks a drawer method by
 * the config's animationType. onTouchEvent turns a finger lift into a position through
 * getPositionAt and passes it to the listener.
 */
package com.welrora.fourthlinekyc;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Draws a row of page indicators from an IndicatorConfig and reports taps on them. The caller
 * forwards draw and touch calls to it.
 */
public class IndicatorRenderer {
   /**
    * Starts null, which keeps every dot on the basic path until setAnimationValue is called.
    */
   private AnimationValue animationValue;
   private IndicatorRenderer.OnIndexClickListener listener;
   private IndicatorConfig config;
   private IndicatorDrawer drawer;

   public IndicatorRenderer(IndicatorConfig config) {
      this.config = config;
      this.drawer = new IndicatorDrawer(config);
   }

   /**
    * Without interactive animation, an item is highlighted if it is the selected or the last
    * selected position. With interactive animation, it is highlighted if it is the selected or the
    * selecting position.
    */
   private void drawItem(Canvas canvas, int position, int x, int y) {
      // For example, without interactive animation, with selected 1 and last selected 3, dots 1
      // and 3 are highlighted and dots 0 and 2 get the normal colour.
      boolean interactive = this.config.isInteractiveAnimation();
      int selectedPosition = this.config.getSelectedPosition();
      int selectingPosition = this.config.getSelectingPosition();
      int lastSelectedPosition = this.config.getLastSelectedPosition();
      boolean selected;
      if(!interactive && (position == selectedPosition || position == lastSelectedPosition)) {
         selected = true;
      } else {
         selected = false;
      }

      // Exactly one of the two flags can be true, because each one requires the opposite
      // interactive mode.
      boolean selecting;
      if(interactive && (position == selectedPosition || position == selectingPosition)) {
         selecting = true;
      } else {
         selecting = false;
      }

      // One flag covers both modes. Only highlighted items are animated, and only after an
      // animation value has been set; all other items are drawn basic.
      selecting |= selected;
      // setup must run first so the drawer draws at this item's coordinates.
      this.drawer.setup(position, x, y);
      if(this.animationValue != null && selecting) {
         this.drawAnimated(canvas);
      } else {
         this.drawer.drawBasic(canvas, selecting);
      }

   }

   private void drawAnimated(Canvas canvas) {
      AnimationType type = this.config.getAnimationType();
      // Each listed AnimationType goes to the drawer method of the same name. Any other constant
      // falls to default, and the item is not drawn at all.
      switch (type) {
         case NONE:
            // NONE has no animation, so the item is drawn plainly as selected.
            drawer.drawBasic(canvas, true);
            break;
         case COLOR:
            drawer.drawColor(canvas, animationValue);
            break;
         case SCALE:
            drawer.drawScale(canvas, animationValue);
            break;
         case WORM:
            drawer.drawWorm(canvas, animationValue);
            break;
         case SLIDE:
            drawer.drawSlide(canvas, animationValue);
            break;
         case FILL:
            drawer.drawFill(canvas, animationValue);
            break;
         case THIN_WORM:
            drawer.drawThinWorm(canvas, animationValue);
            break;
         case DROP:
            drawer.drawDrop(canvas, animationValue);
            break;
         case SWAP:
            drawer.drawSwap(canvas, animationValue);
            break;
         case SCALE_DOWN:
            drawer.drawScaleDown(canvas, animationValue);
            break;
         default:
            break;
      }
   }

   private void dispatchClick(float x, float y) {
      // Without a listener the tap position is never computed.
      if(this.listener != null) {
         // x and y come from the MotionEvent unchanged, and getPositionAt measures dot slots from
         // 0.
         int position = IndicatorMathKt.getPositionAt(this.config, x, y);
         // A negative position means the touch hit no indicator.
         if(position >= 0) {
            this.listener.onIndexSelected(position);
         }
      }

   }

   /**
    * Draws positions 0 to count-1. A count of 0 draws nothing.
    */
   public void draw(Canvas canvas) {
      int count = this.config.getCount();

      for(int position = 0; position < count; ++position) {
         // Centres are recomputed from radius and padding on every draw, so config changes show on
         // the next frame.
         this.drawItem(canvas, position, IndicatorMathKt.getXCoordinate(this.config, position), IndicatorMathKt.getYCoordinate(this.config, position));
      }

   }

   public void setOnIndexClickListener(IndicatorRenderer.OnIndexClickListener listener) {
      // Replaces any earlier listener, and null stops tap reports.
      this.listener = listener;
   }

   public void onTouchEvent(MotionEvent motionEvent) {
      if(motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
         // A click fires on finger lift only. A null event or any other action is ignored.
         this.dispatchClick(motionEvent.getX(), motionEvent.getY());
      }
   }

   /**
    * Passing null returns every item to basic drawing.
    */
   public void setAnimationValue(AnimationValue animationValue) {
      this.animationValue = animationValue;
   }

   public interface OnIndexClickListener {
      void onIndexSelected(int position);
   }
}
