// Stand-in for LitePal's LitePalSupport (not the real library).
package org.litepal.crud;

/**
 * Base class of stored entities; all the work is in DataSupport.
 */
public class LitePalSupport extends DataSupport {
}
