// Stand-in for Minecraft's player (intermediary name class_1657).
package net.minecraft;

public class class_1657 {
}
