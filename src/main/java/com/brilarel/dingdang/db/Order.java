/*
 * Maps one row of the xUtils table "Order" to a plain object, keyed by resvDateId, with a getter
 * and setter for each field. The ids and idNames lists are stored as single comma-joined strings:
 * the array setters join their input and the list getters split it back, so the lists reach the
 * database as text and are rebuilt on read. teacherId is a mapped column, but the eleven-argument
 * constructor leaves it at 0. isCheck and ticket carry no @Column, so they live only in memory.
 */
package com.brilarel.dingdang.db;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Order")
public class Order {

    @Column(name = "teacherId")
    private long teacherId;
    /**
     * Neither isCheck nor ticket is annotated, so xUtils maps neither; every new object, including
     * one the library builds from a row, starts at false and 0.
     */
    private boolean isCheck = false;
    private int ticket = 0;

    @Column(name = "id")
    private int id;

    @Column(name = "agentId")
    private long agentId;

    @Column(name = "agentName")
    private String agentName;

    @Column(name = "licenseName")
    private String licenseName;

    @Column(name = "subjectName")
    private String subjectName;

    @Column(name = "resvDate")
    private Date resvDate;

    @Column(name = "ids")
    private String   ids;

    @Column(name = "teacherName")
    private String   teacherName;

    /**
     * Primary key of the table (isId = true); the int id field above is an ordinary column, not
     * the key.
     */
    @Column(isId = true, name = "resvDateId")
    private String resvDateId;


    @Column(name = "idNames")
    private String idNames;

    @Column(name = "price")
    private String  price;

    public Order() {

    }

    /**
     * Sets eleven fields but not teacherId, isCheck or ticket, which stay at 0, false and 0; call
     * setTeacherId separately when that column matters.
     */
    public Order(int id, long agentId, String agentName, String licenseName, String subjectName, Date resvDate, String ids, String teacherName, String resvDateId, String idNames, String price) {
        this.id = id;
        this.agentId = agentId;
        this.agentName = agentName;
        this.licenseName = licenseName;
        this.subjectName = subjectName;
        this.resvDate = resvDate;
        this.ids = ids;
        this.teacherName = teacherName;
        this.resvDateId = resvDateId;
        this.idNames = idNames;
        this.price = price;
    }

    public int getTicket(){
        return ticket;
    }
    public void setTicket(int ticket){
        this.ticket = ticket;
    }
    public boolean isCheck(){
        return this.isCheck;
    }
    public void setIsCheck(boolean isCheck){
        this.isCheck = isCheck;
    }
    public String getResvDateId(){

        return resvDateId;
    }

    public void setResvDateId(String resvDateId){
        this.resvDateId = resvDateId;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Date getResvDate() {
        return resvDate;
    }

    public void setResvDate(Date resvDate) {
        this.resvDate = resvDate;
    }

    /**
     * Splits on commas, so "a,b,c" gives three items. An empty string gives one empty item, and
     * String.split drops trailing empty pieces, so "a,b," gives two. Throws NullPointerException
     * when idNames was never set.
     */
    public String[] getIdNamelist(){
        return idNames.split(",");
    }

    public String getIdNames(){
        return idNames;
    }
    public void setIds(String ids){
        this.ids= ids;
    }
    public void setIdNames(String idNames){
       this.idNames= idNames;
    }
    /**
     * Joins with commas and no trailing separator: {"a","b","c"} becomes "a,b,c", because the
     * break on the last index skips the final comma. An empty array gives "", and a null element
     * is appended as "null". An element that itself contains a comma comes back as extra items
     * from getIdNamelist.
     */
    public void setIdNames(String[] idNames){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<idNames.length;i++){
            sb.append(idNames[i]);
            if(i==idNames.length-1){
                break;
            }
            sb.append(',');
        }
        this.idNames = sb.toString();
    }

    /**
     * Follows the same splitting rules as getIdNamelist, applied to ids, and likewise throws
     * NullPointerException when ids is null.
     */
    public String[] getIdList(){
        return ids.split(",");
    }
    public String getIds(){

        return ids;

    }
    /**
     * Joins the same way as setIdNames(String[]) and pairs with getIdList, so entries must be free
     * of commas to survive the round trip.
     */
    public void setIds(String[] ids){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<ids.length;i++){
            sb.append(ids[i]);
            if(i==ids.length-1){
                break;
            }
            sb.append(',');
        }
        this.ids = sb.toString();
    }
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Prints every field, including teacherId and the unmapped isCheck and ticket, which the
     * constructor does not set.
     */
    @Override
    public String toString() {
        return "Order{" +
                "id=" + id +
                ", agentId=" + agentId +
                ", agentName='" + agentName + '\'' +
                ", licenseName='" + licenseName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", resvDate=" + resvDate +
                ", ids='" + ids + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherId=" + teacherId +
                ", resvDateId='" + resvDateId + '\'' +
                ", idNames='" + idNames + '\'' +
                ", price='" + price + '\'' +
                ", isCheck=" + isCheck +
                ", ticket=" + ticket +
                '}';
    }
}
