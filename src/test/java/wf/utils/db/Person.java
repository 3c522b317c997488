/*
 * Test entity with a name, an age and an id whose class is fixed by the nested subclasses, while
 * of fills in the plain fields.
 */
package wf.utils.db;

import java.util.UUID;

import wf.utils.db.entity.DBEntity;

/**
 * A caller's entity. Each id class gets a subclass naming DBEntity itself, as getIdClass requires.
 */
public class Person<ID> implements DBEntity<ID> {

    ID id;
    String name;
    int age;

    static class LongPerson extends Person<Long> implements DBEntity<Long> {}
    static class IntegerPerson extends Person<Integer> implements DBEntity<Integer> {}
    static class UuidPerson extends Person<UUID> implements DBEntity<UUID> {}
    static class StringPerson extends Person<String> implements DBEntity<String> {}
    static class DoublePerson extends Person<Double> implements DBEntity<Double> {}

    /**
     * Returns the same object it was given, typed as its own subclass, so callers keep a
     * LongPerson rather than a plain Person.
     */
    static <P extends Person<?>> P of(P person, String name, int age) {
        person.name = name;
        person.age = age;
        return person;
    }

    @Override
    public ID getId() {
        return id;
    }

    @Override
    public void setId(ID id) {
        this.id = id;
    }
}
