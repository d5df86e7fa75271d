/*
 * Keeps one named preference as a string, with typed getters and setters that convert on every
 * access. Lists of items are plain ArrayLists searched by name. findCreate is how defaults get in,
 * and it never replaces an existing value.
 */
package tq.utils;

import java.util.ArrayList;

/**
 * One named preference. The value is held as a string and read back as a string, int or boolean.
 */
public class PreferenceItem
{
  private String sName;
  private String sValue;

  /**
   * Construct a preference item.
   * @param sName preference name
   * @param sValue preference value
   */
  public PreferenceItem(String sName, String sValue)
  {
    this.sName = sName;
    this.sValue = sValue;
  }

  /**
   * Find the named item in the list.
   * @param alPreferences list of preference items
   * @param sName preference name
   * @return the item, or null if the list holds none of that name
   */
  public static PreferenceItem find(ArrayList alPreferences, String sName)
  {
    for (int iIndex = 0; iIndex < alPreferences.size(); iIndex++)
    {
      PreferenceItem pItem = (PreferenceItem)alPreferences.get(iIndex);
      // Names are compared exactly, case included, and the first match wins if a name occurs
      // twice.
      if (pItem.sName.equals(sName))
        return(pItem);
    }
    return(null);
  }                             //end find

  /**
   * Find the named item in the list, adding it with the default value if missing.
   * @param alPreferences list of preference items
   * @param sName preference name
   * @param sDefault value of a new item
   * @return the item found or added
   */
  public static PreferenceItem findCreate(ArrayList alPreferences, String sName, String sDefault)
  {
    PreferenceItem pItem = find(alPreferences, sName);
    if (pItem == null)
    {
      pItem = new PreferenceItem(sName, sDefault);
      // New items go to the end of the list.
      alPreferences.add(pItem);
    }
    return(pItem);
  }                             //end findCreate

  public String getName()
  {
    return(sName);
  }

  public String getString()
  {
    return(sValue);
  }

  public void setString(String sValue)
  {
    this.sValue = sValue;
  }

  public int getInt()
  {
    // Throws NumberFormatException where the value is not an integer, such as "Long".
    return(Integer.parseInt(sValue));
  }

  public void setInt(int iValue)
  {
    sValue = String.valueOf(iValue);
  }

  public boolean getBoolean()
  {
    // Only "true", in any case, gives true; every other value, null included, gives false.
    return(Boolean.valueOf(sValue).booleanValue());
  }

  public void setBoolean(boolean bValue)
  {
    sValue = String.valueOf(bValue);
  }
}                               //end class PreferenceItem
