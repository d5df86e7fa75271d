/*
 * Lays out a container's visible components in one column from top to bottom. Each one gets its
 * preferred size, clipped to the available width, and sits left, centred or right by the
 * alignment. The size methods use the same gaps and insets as layoutContainer, so the preferred
 * size matches the column it lays out when nothing is clipped.
 */
package tq.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout that flows its components from top to bottom, each aligned by the alignment.
 */
public class VFlowLayout extends FlowLayout
{
  public Dimension preferredLayoutSize(Container target)
  {
    return(layoutSize(target, true));
  }

  public Dimension minimumLayoutSize(Container target)
  {
    return(layoutSize(target, false));
  }

  /**
   * The widest component by the height of all, with gaps and insets.
   */
  private Dimension layoutSize(Container target, boolean bPreferred)
  {
    // Sizes are read under the AWT tree lock, so components cannot change while they are measured.
    synchronized (target.getTreeLock())
    {
      // Starts with one gap above the first component and adds each height with the gap below it:
      // heights 20 and 30 with a gap of 5 give 65 before insets.
      int iWidth = 0, iHeight = getVgap();
      for (Component cItem : target.getComponents())
      {
        // Invisible components take no space and no gaps.
        if (!cItem.isVisible())
          continue;
        Dimension dimItem = bPreferred ? cItem.getPreferredSize() : cItem.getMinimumSize();
        iWidth = Math.max(iWidth, dimItem.width);
        iHeight += dimItem.height + getVgap();
      }
      Insets insTarget = target.getInsets();
      return(new Dimension(iWidth + 2 * getHgap() + insTarget.left + insTarget.right,
                           iHeight + insTarget.top + insTarget.bottom));
    }
  }                             //end layoutSize

  public void layoutContainer(Container target)
  {
    synchronized (target.getTreeLock())
    {
      Insets insTarget = target.getInsets();
      int iMaxWidth = target.getWidth() - insTarget.left - insTarget.right - 2 * getHgap();
      int iY = insTarget.top + getVgap();
      for (Component cItem : target.getComponents())
      {
        if (!cItem.isVisible())
          continue;
        Dimension dimItem = cItem.getPreferredSize();
        int iWidth = Math.min(dimItem.width, iMaxWidth);
        int iX = insTarget.left + getHgap();
        // LEFT and LEADING keep the component at the left edge.
        if (getAlignment() == CENTER)
          iX += (iMaxWidth - iWidth) / 2;
        else if (getAlignment() == RIGHT || getAlignment() == TRAILING)
          iX += iMaxWidth - iWidth;
        // The height is never reduced, so a column taller than the container runs past its bottom.
        cItem.setBounds(iX, iY, iWidth, dimItem.height);
        iY += dimItem.height + getVgap();
      }
    }
  }                             //end layoutContainer
}                               //end class VFlowLayout
