/*
 * Keeps a replaceable list of makeup items and finds one by mode with a linear scan that returns
 * the first match or null.
 */
package app.drawable;

import com.elvalia.maquiagem.model.MaquiagemItem;

import java.util.ArrayList;
import java.util.Iterator;

public class MakeupItemList
{
  public ArrayList<MaquiagemItem> items = new ArrayList();

  public void addItem(MaquiagemItem paramMaquiagemItem)
  {
    // Items are dropped silently if setItems stored null.
    if (this.items != null)
      this.items.add(paramMaquiagemItem);
  }

  public MaquiagemItem findItemByMode(MaquiagemItem.Modes paramModes)
  {
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      MaquiagemItem localMaquiagemItem = (MaquiagemItem)localIterator.next();
      if (localMaquiagemItem.getMode().equals(paramModes))
        return localMaquiagemItem;
    }
    return null;
  }

  public ArrayList<MaquiagemItem> getItems()
  {
    return this.items;
  }

  public void setItems(ArrayList<MaquiagemItem> paramArrayList)
  {
    // Stores the caller's list itself, so later changes to either list are shared.
    this.items = paramArrayList;
  }
}
