package net.pelvedex.bean;

/**
 * The bean UserTestDao is typed to. It has no fields.
 */
public class UserTest extends Entity {
}
