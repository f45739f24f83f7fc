/*
 * Response shape for track-service entities: the outer object holds the entities list. Each
 * element of that list is the same class and is read for entity_name and entity_desc.
 */
package com.pi.small.goal.module;

import java.util.List;

//百度鹰眼实体
public class Res_AddL {
    private List<Res_AddL> entities;
    private String entity_name;
    private String entity_desc;

    public Res_AddL() {
    }

    public List<Res_AddL> getEntities() {
        return entities;
    }

    public void setEntities(List<Res_AddL> entities) {
        this.entities = entities;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public String getEntity_desc() {
        return entity_desc;
    }

    public void setEntity_desc(String entity_desc) {
        this.entity_desc = entity_desc;
    }
}
