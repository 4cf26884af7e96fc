/*
 * Empty listener; VideoAdShower only checks whether one is set.
 */
package app.ads;

class DefaultVideoAdListener implements VideoAdShower.VideoAdListener {
}
