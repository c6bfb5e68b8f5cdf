// A stand-in for Forge, not Forge: the base of all events.
package net.minecraftforge.eventbus.api;

/**
 * No cancelling or results, unlike Forge's Event.
 */
public class Event {}
