/*
 * Checks the two id helpers of EntityUtils: parseId turns an entity's id into text or null, and
 * setId converts text into the entity's id class.
 */
package wf.utils.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import wf.utils.db.Person.DoublePerson;
import wf.utils.db.Person.IntegerPerson;
import wf.utils.db.Person.LongPerson;
import wf.utils.db.Person.StringPerson;
import wf.utils.db.Person.UuidPerson;
import wf.utils.db.utils.EntityUtils;

class EntityUtilsTest {

    @Test
    void parseIdGivesNullOrTheIdText() {
        LongPerson person = new LongPerson();
        assertNull(EntityUtils.parseId(person));
        person.setId(7L);
        assertEquals("7", EntityUtils.parseId(person));
    }

    @Test
    void setIdConvertsByTheIdClass() {
        UUID uuid = UUID.randomUUID();
        assertEquals(Long.class, new LongPerson().getIdClass());
        // The same text 7 becomes a Long or an Integer, depending on the subclass whose id class
        // getIdClass reports.
        assertEquals(7L, EntityUtils.setId(new LongPerson(), "7").getId());
        assertEquals(7, EntityUtils.setId(new IntegerPerson(), "7").getId());
        assertEquals(uuid, EntityUtils.setId(new UuidPerson(), uuid.toString()).getId());
        assertEquals("x", EntityUtils.setId(new StringPerson(), "x").getId());
        // Double is not one of the converted classes, so the id is left null rather than failing.
        assertNull(EntityUtils.setId(new DoublePerson(), "7.0").getId());

        // Text that does not parse as the id class throws that parser's own exception.
        assertThrows(NumberFormatException.class, () -> EntityUtils.setId(new LongPerson(), "x"));
        assertThrows(IllegalArgumentException.class, () -> EntityUtils.setId(new UuidPerson(), "x"));
    }
}
